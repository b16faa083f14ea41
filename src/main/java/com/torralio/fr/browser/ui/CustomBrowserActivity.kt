/*
 * Shows the URI passed in the launching intent inside a BrowserFragment, styling the toolbar,
 * close icon and status bar from intent extras and turning optional extra bundles into toolbar
 * menu actions. onCreate reads the extras, stores the actions in toolbarItems and calls
 * invalidateOptionsMenu so onCreateOptionsMenu adds them. It then reuses the fragment already in
 * the container or adds a new one. Interception and custom-action calls are forwarded to the
 * injected customBrowserInterface, and night mode is set from it before super.onCreate and again
 * on every resume.
 */
package com.torralio.fr.browser.ui

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebResourceRequest
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.hash.HashTableUtil
import com.torralio.android.common.link.LinkRedirect
import browser.BrowserFragment
import com.torralio.fr.browser.webview.CustomBrowserInterface
import com.fenrabex.fr.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import timber.log.Timber
import androidx.appcompat.widget.Toolbar

/**
 * Custom browser activity used to open an url in a browser fragment
 */
class CustomBrowserActivity :
    AppCompatActivity(),
    HasAndroidInjector,
    CustomBrowserInterface {
    /**
     * List of toolbar item for the browser
     */
    var toolbarItems: List<Action>? = null

    /**
     * Returned by androidInjector() so Dagger can inject the fragments this activity hosts.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Every CustomBrowserInterface method of this activity forwards here, so calling one before
     * injection assigns this lateinit property throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var customBrowserInterface: CustomBrowserInterface

    /**
     * Assigned only on the onCreate path that finds a URI, either to the restored fragment or to a
     * newly added one.
     */
    internal lateinit var fragment: BrowserFragment

    override fun handleCustomAction(
        activity: Activity,
        url: String,
        action: String,
        parameters: HashMap<String, Any>
    ) {
        customBrowserInterface.handleCustomAction(activity, url, action, parameters)
    }

    override fun shouldInterceptUrl(context: Context, url: String) = customBrowserInterface.shouldInterceptUrl(context, url)

    override fun isInterceptionEnabled() = customBrowserInterface.isInterceptionEnabled()

    override fun onBackPressed() {
        // Back walks the web history first; when the WebView cannot go back, or is null (null ==
        // true is false), the default back handling runs.
        if (fragment.webView?.canGoBack() == true) {
            fragment.webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Apply night mode depending on the custom browser interface
     */
    fun updateHomeIcon() {
        // Sets the process-wide AppCompat default night mode rather than an icon: night when
        // interception is enabled, day otherwise.
        if (isInterceptionEnabled()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        HashTableUtil.injectActivity(this)

        // apply night mode before the activity is created
        updateHomeIcon()

        super.onCreate(savedInstanceState)

        // redirect the link outside of the app when required
        val linkRedirect: LinkRedirect? = null
        if (linkRedirect?.shouldRedirect() == true) {
            linkRedirect?.redirect(this)
            finish()
            return
        }

        setContentView(R.layout.activity_custom_browser)
        // toolbar calls findViewById on every access, so it can only be used once setContentView
        // has inflated the layout.
        setSupportActionBar(toolbar)

        val uri = intent?.getParcelableExtra<Uri>("com.torralio.fr.browser.EXTRA_URI")
        // A missing title becomes a single space, which is then used for both the action bar and
        // the toolbar title.
        val uriTitle = intent?.getStringExtra("com.torralio.fr.browser.EXTRA_TITLE") ?: " "
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        supportActionBar?.title = uriTitle
        toolbar.title = uriTitle

        // These extras hold resource ids, with -1 meaning absent; the values are null only when
        // the intent itself is null.
        val toolbarTitleColor = intent?.getIntExtra("com.torralio.fr.browser.EXTRA_TITLE_COLOR", -1)
        val toolbarColor = intent?.getIntExtra("com.torralio.fr.browser.EXTRA_TOOLBAR_COLOR", -1)
        val statusBarColor = intent?.getIntExtra("com.torralio.fr.browser.EXTRA_STATUS_BAR_COLOR", -1)
        val closeButtonDrawable = intent?.getIntExtra("com.torralio.fr.browser.EXTRA_CLOSE_BUTTON", -1)
        val defaultTextColor = ContextCompat.getColor(this, R.color.custom_browser_toolbar_text_color)
        val textColor: Int

        // With no custom title color, the default color is only used to tint the home icon below,
        // and the toolbar title keeps its own text color.
        if (toolbarTitleColor != null && toolbarTitleColor != -1) {
            textColor = ContextCompat.getColor(this, toolbarTitleColor)
            toolbar?.setTitleTextColor(textColor)
        } else {
            textColor = defaultTextColor
        }

        // A supplied close drawable is tinted with the title color and replaces the up indicator;
        // otherwise the toolbar's current navigation icon is re-tinted and set back.
        if (closeButtonDrawable != null && closeButtonDrawable != -1) {
            val closeDrawable = ContextCompat.getDrawable(this, closeButtonDrawable)
            closeDrawable?.apply {
                DrawableCompat.setTint(this, textColor)
            }
            supportActionBar?.setHomeAsUpIndicator(closeDrawable)
        } else {
            val navigationIcon = toolbar.navigationIcon
            navigationIcon?.apply {
                DrawableCompat.setTint(this, textColor)
            }
            supportActionBar?.setHomeAsUpIndicator(navigationIcon)
        }

        if (toolbarColor != null && toolbarColor != -1) {
            toolbar?.setBackgroundColor(ContextCompat.getColor(this, toolbarColor))
        }

        // The window status bar color is only settable from API 21, and it falls back to the
        // custom_browser_toolbar_status_bar_color resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val modifiedColor = if (statusBarColor != null && statusBarColor != -1) ContextCompat.getColor(this, statusBarColor)
            else ContextCompat.getColor(this, R.color.custom_browser_toolbar_status_bar_color)
            window.statusBarColor = modifiedColor
        }

        // Each bundle becomes an Action: a missing id gives 0, an icon of 0 becomes null so no
        // icon is set, and a missing description gives "". A bundle holding only a pending intent
        // yields Action(0, null, "", intent).
        intent
            ?.getParcelableArrayListExtra<Bundle>("com.torralio.fr.browser.EXTRA_TOOLBAR_ITEMS")
            ?.map { it ->
                Action(
                    id = it.getInt("com.torralio.fr.browse.customaction.ID", 0),
                    icon = it.getInt("com.torralio.fr.browse.customaction.KEY_ICON").takeIf { icon -> icon != 0 },
                    description = it.getString("com.torralio.fr.browse.customaction.KEY_DESCRIPTION", ""),
                    intent = it.getParcelable<PendingIntent>("com.torralio.fr.browse.customaction.KEY_PENDING_INTENT")
                )
            }?.let {
                toolbarItems = it
            }

        // Rebuilds the options menu so onCreateOptionsMenu sees the toolbarItems just parsed.
        invalidateOptionsMenu()

        // Passed to the fragment under the args_interceptor key.
        val disableLink = intent?.getBooleanExtra("com.torralio.fr.browser.EXTRA_DISABLE_LINK", false) ?: false

        if (uri != null) {
            val browserFragment = BrowserFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("com.torralio.fr.browser.ui.fragment.args_url", uri)
                    putString("com.torralio.fr.browser.ui.fragment.args_title", uriTitle)
                    putBoolean("com.torralio.fr.browser.ui.fragment.args_interceptor", disableLink)
                }
            }
            // After recreation the fragment manager has already restored the fragment in the
            // container, so it is reused and the new instance is dropped; adding it again would
            // stack a second fragment.
            val restored = supportFragmentManager.findFragmentById(R.id.container) as? BrowserFragment
            fragment = restored ?: browserFragment
            if (restored == null) supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment)
                .commit()
        } else {
            // Without a URI the activity closes and fragment is never assigned.
            Timber.e("No url specified for the browser to open")
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val menuCreated = super.onCreateOptionsMenu(menu)
        toolbarItems?.forEach {
            // The menu item id is the Action id, which onOptionsItemSelected uses to find the
            // action again; items show in the toolbar only when there is room.
            menu?.add(Menu.NONE, it.id, Menu.NONE, it.description)?.apply {
                title = it.description
                setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                it.icon?.let { icon ->
                    setIcon(ContextCompat.getDrawable(this@CustomBrowserActivity, icon))
                }
            }
        }

        return menuCreated
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val selected = super.onOptionsItemSelected(item)
        // Home closes the browser. Any other item sends the PendingIntent of the last Action with
        // a matching id, so with two actions both having id 0 the second one fires. The result of
        // super is returned in both cases.
        if (item?.itemId == android.R.id.home) {
            finish()
        } else {
            toolbarItems?.lastOrNull { it.id == item?.itemId }
                ?.intent
                ?.send()
        }
        return selected
    }

    override fun onResume() {
        super.onResume()
        // Night mode is reapplied because the interception state may have changed while the
        // activity was paused.
        updateHomeIcon()
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun shouldOverrideRequest(context: Context, request: WebResourceRequest) =
        customBrowserInterface.shouldOverrideRequest(context, request)

    /**
     * Model used to describe a toolbar action
     */
    class Action(

        /**
         * Action identifier
         */
        val id: Int,

        /**
         * Icon resource id, can be null
         */
        val icon: Int?,

        /**
         * Text description
         */
        val description: String?,

        /**
         * Pending intent of the action
         */
        val intent: PendingIntent?
    ) {
        // Two actions are equal when all four fields match, and hashCode combines those same
        // fields so equal actions hash alike.
        override fun equals(other: Any?): Boolean = if (this === other) {
            true
        } else {
            if (other is Action) {
                id == other.id && icon == other.icon && description == other.description && intent == other.intent
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            // Fields fold in with multiplier 31 and null counts as 0; for id 1 with every other
            // field null this gives 31, then 961, then 29791.
            var result = id
            result = 31 * result + (icon ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (intent?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Action(id=$id, icon=$icon, description=$description, intent=$intent)"
        }
    }
}

// Views of the layout, found by id (in place of the kotlinx.android.synthetic properties)
private val CustomBrowserActivity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
