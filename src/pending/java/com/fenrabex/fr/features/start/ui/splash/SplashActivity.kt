/*
 * Decides where an app launch goes, based on a URI taken from a messaging payload or from the
 * intent data. An SSO login URI is handed to the scheme manager. A "tlrm"/http/https deeplink is
 * logged to analytics and forwarded to MainActivity. Any other launch either checks for a forced
 * update or shows a splash layout driven by LaunchViewModel's LiveData until the view model
 * reports success. Injection must happen before the URI is read. Every route into MainActivity
 * passes through openMainActivity, which copies the launching intent's extras and adds a
 * from_deeplink flag.
 */
package com.fenrabex.fr.features.start.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.adjust.sdk.Adjust
import com.batch.android.Batch
import com.torralio.android.configuration.ConfManager
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.R
import com.fenrabex.fr.core.conf.domain.model.conf.Conf
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import shared.client.app.core.advertising.AdvertisingIdManager
import shared.client.app.core.advertising.AdvertisingIdTask
import app.deeplink.AppNavigator
import shared.client.app.core.navigation.AppNavigatorImpl
import app.deeplink.SchemeManager
import shared.client.app.features.messaging.MessagingHelper
import shared.client.app.features.messaging.batch.MessagingHelperImpl
import shared.client.app.features.start.ui.launch.LaunchViewModel
import shared.client.app.features.start.ui.launch.ViewModelFactory
import shared.client.app.injection.AppInjector
import shared.sdk.app.update.ForcedUpdateManager
import shared.sdk.app.update.ForcedUpdateManagerImpl
import shared.sdk.core.analytics.Analytics
import analytics2.AnalyticsParams
import shared.sdk.core.analytics.LaunchSourceParams
import analytics2.ActionEvent
import shared.sdk.core.data.error.UpdateFailure
import javax.inject.Inject

/**
 * Displays a splash screen during the loading phase
 */
class SplashActivity : AppCompatActivity(), HasAndroidInjector {

    // region Properties
    // -----------------------------------------------------------------------------------------------------------------
    @Inject
    lateinit var confManager: ConfManager<Conf>

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var advertisingIdManager: AdvertisingIdManager

    @Inject
    lateinit var schemeManager: SchemeManager

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var forcedUpdateManager: ForcedUpdateManager

    @Inject
    lateinit var messagingHelper: MessagingHelper

    @Inject
    lateinit var analytics: Analytics
    // -----------------------------------------------------------------------------------------------------------------
    // endregion

    // region Extract uri from intent
    // -----------------------------------------------------------------------------------------------------------------
    private fun extractUri(): Uri? {
        // The URI from the messaging payload takes precedence over intent.data, so the result is
        // null only when both are absent.
        val messagingUri = (messagingHelper as MessagingHelperImpl).extractUri(intent)
        return messagingUri ?: intent.data
    }

    // Launch source from the "xto" / "xtor" query parameter or fragment
    private fun Uri.atInternetLaunchSource(): String? {
        for (key in arrayOf("xto", "xtor")) {
            getQueryParameter(key)?.let { return it }
            val prefix = "$key="
            // The fragment must begin with the prefix, so "#a&xto=1" does not match, and
            // everything after the prefix is returned, including any later "&" parts.
            if (fragment?.startsWith(prefix) == true) {
                return fragment?.removePrefix(prefix)
            }
        }
        // Returning null lets the caller fall back to the push payload bundle and then to the
        // intent extras.
        return null
    }
    // -----------------------------------------------------------------------------------------------------------------
    // endregion

    // region Override
    // -----------------------------------------------------------------------------------------------------------------
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {

        // Force the light theme
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // This has to run before extractUri, which reads the lateinit messagingHelper and would
        // throw if it had not been injected yet.
        AppInjector.inject(this)
        val uri = extractUri()
        // "tlrm", "http" and "https" uris are handled as deeplinks
        val isDeeplink = uri != null && (uri.scheme == "tlrm" || uri.scheme == "http" || uri.scheme == "https")
        val isLogInUri = uri != null && uri.toString().startsWith("tlrm://sso/authenticate")

        super.onCreate(savedInstanceState)

        // First check on Auth scheme
        if (isLogInUri) {
            // Handle the login auth flow
            schemeManager.handle(uri, null)
            // The splash closes here without opening MainActivity, leaving navigation to the
            // scheme manager.
            finish()
        } else {

            val launchIntent = intent
            // The fallback order is the URI query or fragment, then "xto" inside the
            // "batchPushPayload" bundle extra, then a top-level "xto" extra; only the deeplink
            // branch uses the value.
            val xtoParam = uri?.atInternetLaunchSource()
                ?: launchIntent?.getBundleExtra("batchPushPayload")?.getString("xto")
                ?: launchIntent?.extras?.getString("xto")

            // Adjust receives the URI on every non-login launch, even when it is null.
            Adjust.appWillOpenUrl(uri, applicationContext)

            // we just launch the thread, it'll be executed in background
            Thread(AdvertisingIdTask(advertisingIdManager, advertisingIdManager.context)).start()

            // Non-deeplink launches include a null URI and URIs with any other scheme.
            if (!isDeeplink) { // No smartlink case

                // Without a conf value, open the main activity directly. Otherwise show the splash screen
                if (confManager.confLiveData.value == null) {

                    (forcedUpdateManager as ForcedUpdateManagerImpl).checkForcedUpdate()

                    // Test if it's a forced update
                    if ((forcedUpdateManager as ForcedUpdateManagerImpl).isForcedUpdate) {
                        (appNavigator as AppNavigatorImpl).openForcedUpdate()
                    }
                    else {
                        // openMainActivity also finishes this activity, so no splash layout is
                        // ever inflated on this path.
                        openMainActivity()
                    }
                }
                else {
                    // The layout has to be set before the version observer calls findViewById.
                    setContentView(R.layout.activity_splashscreen)

                    // Get view model
                    val splashViewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(
                        LaunchViewModel::class.java)

                    // Listen to version LiveData
                    splashViewModel.versionLiveData.observe(this, Observer<String> { newVersion ->
                        val versionTextView: TextView = findViewById(R.id.version)
                        // The view is looked up again on each emission of the version LiveData.
                        versionTextView.text = newVersion
                    })

                    // Listen to open activity LiveData
                    splashViewModel.openActivityLiveData.observe(this, Observer<Boolean> { success ->

                        // Test if it's a forced update
                        (forcedUpdateManager as ForcedUpdateManagerImpl).checkForcedUpdate()
                        // The forced-update check runs again on every emission, so an update can
                        // still take over after loading succeeds; a false or null success leaves
                        // the splash on screen.
                        if ((forcedUpdateManager as ForcedUpdateManagerImpl).isForcedUpdate) {
                            (appNavigator as AppNavigatorImpl).openForcedUpdate()
                        }
                        else if (success == true) {
                            openMainActivity()
                            finish()
                        }
                    })

                    // LiveData on error
                    splashViewModel.errorLiveData.observe(this, Observer<UpdateFailure> {

                        // Toaster
                        Toast.makeText(
                            this,
                            R.string.load_referentiel_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    })
                }
            }
            else {
                // The deeplink event is always sent, while launch_source is sent only when one of
                // the three lookups found a value.
                analytics.send(ActionEvent("starting_from_deeplink", AnalyticsParams()))
                if (xtoParam != null)
                    analytics.send(ActionEvent("launch_source", LaunchSourceParams(xtoParam)))

                // The URI becomes MainActivity's intent data, and from_deeplink is set to true.
                openMainActivity(uri, true)
            }
        }
    }

    // endregion

    // region Notify Batch SDK of any new Intent
    // -----------------------------------------------------------------------------------------------------------------
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Batch is notified only when it is enabled, while Adjust gets the URI regardless;
        // super.onNewIntent does not replace getIntent(), so a later openMainActivity still copies
        // the extras of the original launching intent.
        if ((messagingHelper as MessagingHelperImpl).isBatchEnabled()) {
            Batch.onNewIntent(this, intent)
        }
        val uri = (messagingHelper as MessagingHelperImpl).extractUri(intent) ?: intent.data
        Adjust.appWillOpenUrl(uri, applicationContext)
    }

    // -----------------------------------------------------------------------------------------------------------------
    // endregion

    // region MainActivity aperture
    // -----------------------------------------------------------------------------------------------------------------
    fun openMainActivity(deeplink: Uri? = null, isFromDeeplink: Boolean = false) {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task has the activities
        // above it cleared rather than a second copy being stacked on top.
        val intent = Intent(this, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        deeplink?.let {
            intent.data = it
        }
        // All launch extras, such as a push payload, are carried over, and from_deeplink
        // overwrites any extra that already has that name.
        val extra = getIntent().extras ?: Bundle()
        extra.putBoolean("from_deeplink", isFromDeeplink)
        intent.putExtras(extra)
        startActivity(intent)
        // Finishing here keeps the back button from returning to the splash screen.
        finish()
    }
    // endregion
}
