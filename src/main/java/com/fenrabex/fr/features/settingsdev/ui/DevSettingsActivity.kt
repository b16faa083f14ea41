/*
 * Builds a developer settings screen. It binds views from the layout, fills a radio group with the
 * configurations that match the user's access type, shows the cache-limit and date settings read
 * from ArticleSettings, and wires each control to a listener built with this activity. A
 * profile-style switch is inflated at runtime and pinned under the Piano ID button with a
 * ConstraintSet. HashTableUtil.injectActivity runs first, before super.onCreate and before any
 * @Inject field is read. onResume starts the silent-login and receipt checks before calling super.
 */
package com.fenrabex.fr.features.settingsdev.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.batch.android.f0.TtsAndLinkClickListener
import com.batch.android.f0.SettingsClickListener
import com.batch.android.k.k_2
import com.batch.android.k.l_2
import com.google.android.material.appbar.MaterialToolbar
import com.pspdfkit.internal.jt
import com.pspdfkit.internal.qr
import com.fenrabex.fr.R
import com.fenrabex.fr.features.configuration.model.Conf

import app.auth.SilentLoginManager
import app.auth.UserInfoService
import app.conf2.ConfRepository
import app.conf2.ConfSelector
import app.conf2.ConfigurationOptions
import app.deeplink.AppNavigator
import app.utils.CommonUtils.dpToPx
import extensions.hide
import extensions.parseParisDate
import app.hash.HashTableUtil
import settings.devlisteners.ConfRadioListener
import settings.devlisteners.DateChangedListener
import settings.devlisteners.TodayDateClickListener
import app.settings2.ArticleSettings
import app.subscription.ReceiptCheckManager
import app.webview3.WebviewService

import fr.torralio.configuration.ConfManager

import java.util.ArrayList
import java.util.Calendar

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class DevSettingsActivity : AppCompatActivity() {
    private var deeplinkButton: Button? = null
    private var currentDateButton: Button? = null
    private var tokenPushButton: Button? = null
    var deeplinkEditText: EditText? = null
    private var rootLayout: ConstraintLayout? = null
    var datePicker: DatePicker? = null
    private var confRadioGroup: RadioGroup? = null
    private var toolbar: MaterialToolbar? = null
    private var envTitleView: TextView? = null
    private var firebaseTitleView: TextView? = null
    private var twipeSwitch: SwitchCompat? = null
    private var pianoIdButton: Button? = null
    private var webviewTitleView: TextView? = null
    private var webviewCacheLimitButton: Button? = null

    @Inject
    lateinit var confSelector: ConfSelector

    @Inject
    lateinit var confRepository: ConfRepository<Conf>

    @Inject
    lateinit var confManager: ConfManager<Conf>

    @Inject
    lateinit var userInfoService: UserInfoService

    @Inject
    lateinit var trackingService: AppNavigator

    @Inject
    lateinit var debugOptionsPreferences: ArticleSettings

    var initialIndex: Int = 1
    /**
     * The configurations shown as radio buttons. Each button's id is its index in this list, so a
     * checked id maps straight back to an entry here.
     */
    var filteredConfigs: ArrayList<ConfigurationOptions>? = null

    @Inject
    lateinit var silentLoginManager: SilentLoginManager

    @Inject
    lateinit var receiptCheckManager: ReceiptCheckManager

    @Inject
    lateinit var configStore: WebviewService

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first: the lateinit @Inject fields are read later in this method and would
        // throw if they were still unset.
        HashTableUtil.injectActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_dev)

        // findViewById returns null for an id missing from the layout. Every view field is
        // nullable and used with ?., so a missing view is skipped rather than crashing.
        deeplinkButton = findViewById(R.id.bt_open_deeplink)
        currentDateButton = findViewById(R.id.bt_selection_current_date)
        tokenPushButton = findViewById(R.id.bt_token_push)
        deeplinkEditText = findViewById(R.id.deeplink_edit_text)
        rootLayout = findViewById(R.id.dev_settings_root)
        datePicker = findViewById(R.id.dev_settings_selection_date_picker)
        confRadioGroup = findViewById(R.id.rg_debug_conf)
        toolbar = findViewById(R.id.toolbar)
        envTitleView = findViewById(R.id.tv_dev_settings_title_env)
        firebaseTitleView = findViewById(R.id.tv_dev_settings_title_firebase)
        twipeSwitch = findViewById(R.id.twipe_switch)
        pianoIdButton = findViewById(R.id.bt_piano_id)
        webviewTitleView = findViewById(R.id.tv_dev_settings_title_webview)
        webviewCacheLimitButton = findViewById(R.id.bt_selection_webview_cache_limit)

        toolbar?.setTitle(getString(R.string.dev_settings_title))
        // Must run before supportActionBar is read below; without it supportActionBar is null and
        // the up arrow is never shown.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val currentConf = confSelector.getCurrentConf()
        // Users with access see only configurations of type "premium", and all others see only
        // "free". If none match, the radio group stays empty.
        val userType = if (userInfoService.getUserProfile().hasAccess()) "premium" else "free"
        filteredConfigs =
            confSelector.configurations.filter { it.type == userType } as ArrayList<ConfigurationOptions>

        filteredConfigs?.forEachIndexed { index, conf ->
            val radioButton = RadioButton(this@DevSettingsActivity)
            radioButton.text = "${conf.name} (${conf.family})"
            // The list index becomes the view id, so the third matching configuration gets id 2,
            // and that is the checkedId the change listener receives.
            radioButton.id = index
            // Only the entry whose id equals the current configuration starts checked. If the
            // current configuration was filtered out, no button is checked.
            radioButton.isChecked = (conf.id == currentConf.id)
            radioButton.setTextColor(
                ContextCompat.getColor(
                    this@DevSettingsActivity,
                    R.color.text_color_primary
                )
            )
            confRadioGroup?.addView(radioButton)
        }
        // Set after the buttons are added, so adding the pre-checked button does not fire
        // ConfRadioListener.
        confRadioGroup?.setOnCheckedChangeListener(ConfRadioListener(this@DevSettingsActivity))

        val envTitle = getString(R.string.dev_settings_title_env)
        val spannableEnvTitle = SpannableString(envTitle).also {
            it.setSpan(UnderlineSpan(), 0, it.length, 0)
        }
        envTitleView?.text = spannableEnvTitle

        // Shows a fallback label when no cache limit index is stored.
        val currentCacheLimit = debugOptionsPreferences.getIndex() ?: "Aucun"
        val cacheLimitDescription = "Webview Cache Limit: $currentCacheLimit (Min >= 10)"
        webviewTitleView?.text = cacheLimitDescription

        webviewCacheLimitButton?.setOnClickListener(k_2(this, 2))

        val firebaseTitle = "Analytics"
        val spannableFirebaseTitle = SpannableString(firebaseTitle).also {
            it.setSpan(UnderlineSpan(), 0, it.length, 0)
        }
        firebaseTitleView?.text = spannableFirebaseTitle

        tokenPushButton?.setOnClickListener(l_2(this, 4))

        pianoIdButton?.setOnClickListener(qr(this, 4))

        twipeSwitch?.isChecked = debugOptionsPreferences.isEnabled()

        twipeSwitch?.setOnClickListener(jt(this, 5))

        deeplinkButton?.setOnClickListener(TtsAndLinkClickListener(this@DevSettingsActivity, 3))

        // Passing rootLayout as parent without attaching it lets the inflater resolve layout
        // attributes. The view is added to rootLayout further down.
        val switch = LayoutInflater.from(this).inflate(
            R.layout.item_profile_switch,
            rootLayout,
            false
        ) as ConstraintLayout
        // ConstraintSet.connect works by view id. A generated id cannot clash with any id from the
        // inflated layout.
        switch.id = View.generateViewId()
        val itemText: TextView = switch.findViewById(R.id.item_text)
        val itemSubtitle: TextView = switch.findViewById(R.id.item_subtitle)
        val itemSwitch: SwitchCompat = switch.findViewById(R.id.item_switch)
        val progressBar: ProgressBar = switch.findViewById(R.id.item_progress_bar)
        val image: ImageView = switch.findViewById(R.id.item_image)
        progressBar.hide()
        image.hide()
        itemText.text = getString(R.string.dev_settings_use_debug_layout_title)
        itemSubtitle.text = getString(R.string.dev_settings_use_debug_layout_subtitle)
        itemSwitch.isChecked = debugOptionsPreferences.isVisible()
        itemSwitch.setOnClickListener(SettingsClickListener(this@DevSettingsActivity, 4))
        // Created once here, so TodayDateClickListener keeps the Calendar captured when onCreate
        // ran.
        val calendar = Calendar.getInstance()
        currentDateButton?.setOnClickListener(TodayDateClickListener(this@DevSettingsActivity, calendar))
        val dateText = debugOptionsPreferences.getArticleLink()
        // The stored text is parsed as yyyy-MM-dd. If parsing yields null, dateInstance keeps the
        // current date, so the picker opens on today.
        val date = dateText.parseParisDate("yyyy-MM-dd")
        val dateInstance = Calendar.getInstance()
        if (date != null) {
            dateInstance.time = date
        }
        // Calendar.MONTH is zero-based, as DatePicker.init expects, so the month passes through
        // unchanged.
        datePicker?.init(
            dateInstance.get(Calendar.YEAR),
            dateInstance.get(Calendar.MONTH),
            dateInstance.get(Calendar.DAY_OF_MONTH),
            DateChangedListener(this@DevSettingsActivity)
        )
        // A width of 0 means match-constraint in ConstraintLayout. With START and END tied to the
        // Piano ID button below, the switch takes that button's width.
        switch.layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        rootLayout?.addView(switch)
        // Anchors the debug layout switch below the Piano ID button
        pianoIdButton?.let { pianoButton ->
            val set = ConstraintSet()
            set.clone(switch)
            set.connect(switch.id, ConstraintSet.TOP, pianoButton.id, ConstraintSet.BOTTOM, 0)
            set.connect(switch.id, ConstraintSet.RIGHT, pianoButton.id, ConstraintSet.RIGHT, 0)
            set.connect(switch.id, ConstraintSet.START, pianoButton.id, ConstraintSet.START, 0)
            set.connect(switch.id, ConstraintSet.END, pianoButton.id, ConstraintSet.END, 0)
            set.connect(switch.id, ConstraintSet.LEFT, pianoButton.id, ConstraintSet.LEFT, 0)
            // The 80 dp minimum height is converted to pixels before it is applied.
            set.constrainMinHeight(switch.id, dpToPx(80))
            set.applyTo(rootLayout)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id is the up arrow enabled in onCreate, so tapping it closes this screen.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        // Runs on every resume, including a return from another screen. Each manager is launched
        // with its own isNeeded() result, before super.onResume.
        silentLoginManager.launch(silentLoginManager.isNeeded())
        receiptCheckManager.launch(receiptCheckManager.isNeeded())
        super.onResume()
    }

    companion object {
        const val DEFAULT_MODE: Int = 0
    }
}
