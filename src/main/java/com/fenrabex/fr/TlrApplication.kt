/*
 * Application subclass that builds the app's dependency graphs and starts its long-lived services
 * when the process starts. In onCreate, the root ApplicationComponent is built and injected into
 * the @Inject fields. The CMP, editorial and version-checker components are then built only from
 * objects taken out of the root component, so they must come after it. The exposed provider
 * properties hand those graphs to the rest of the app. Startup continues with the managers, the
 * analytics tracker, the launch counter and the lifecycle callbacks.
 */
package com.fenrabex.fr

import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.Context
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import app.advertising.rallatro.RallaTroInitializer
import app.auth.SilentLoginManager
import app.cmp.di.DaggerLmdCmpComponent
import app.cmp.di.LmdCmpComponent
import app.cmp.di.LmdCmpComponentProvider
import app.cmp.service.CmpService
import app.deeplink.AppNavigator
import modules.HelperModule
import app.di.UserModule
import app.di2.EmbeddedContentComponentImpl as DaggerEmbeddedContentComponent
import app.di2.EmbeddedContentComponent
import app.di2.LmdEditorialComponentProvider
import app.di3.AnalyticsModule as EditorialAnalyticsModule
import app.di3.UserInfoModule as EditorialMediaModule
import app.di3.ReadArticleModule as EditorialOfflineModule
import app.di3.CoreModule as EditorialServicesModule
import app.di3.CappingModule as EditorialSharingModule
import app.di3.LmdEditorialModule
import app.di4.CmpModule
import app.di4.LmdCmpModule
import region.DeviceRegionService
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import app.rating.prefs.AppRatingPreferences2
import settings.UserSettingsService
import app.subscription.ReceiptCheckManager
import com.google.firebase.messaging.FirebaseMessaging
import com.pspdfkit.internal.xw
import com.fenrabex.fr.di.component.ApplicationComponent
import com.fenrabex.fr.di.component.ApplicationComponentBuilder
import com.fenrabex.fr.di.component.ApplicationComponentProvider
import fr.torralio.versionchecker.di.AppUpdaterModule
import fr.torralio.versionchecker.di.VersionCheckerComponent
import fr.torralio.versionchecker.di.VersionCheckerComponentBuilder
import fr.torralio.versionchecker.di.VersionCheckerComponentProvider
import app.navigation.ReaderNavigator
import app.rating.CrashlyticsTree
import analytics3.AnalyticsTrackerImpl
import analytics3.WaitingQueueFlusher
import app.consent3.ConsentTracker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

open class TlrApplication :
    Application(),
    HasAndroidInjector,
    ApplicationComponentProvider,
    LmdEditorialComponentProvider,
    LmdCmpComponentProvider,
    VersionCheckerComponentProvider {
    companion object {
        /**
         * Assigned early in onCreate. Reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: TlrApplication
    }

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var userDiscoveryPreferences: AppRatingPreferences2

    @Inject
    lateinit var messagingHelper: ReaderNavigator

    @Inject
    lateinit var cmpService: CmpService

    @Inject
    lateinit var androidInjector: AndroidInjector<Any>

    @Inject
    lateinit var rallaTroInitializer: RallaTroInitializer

    @Inject
    lateinit var silentLoginManager: SilentLoginManager

    @Inject
    lateinit var receiptCheckManager: ReceiptCheckManager

    @Inject
    lateinit var deviceRegionService: DeviceRegionService

    @Inject
    lateinit var appSessionManager: UserSettingsService

    /**
     * Root graph, assigned in onCreate and returned by component(). The three overridden component
     * properties below are derived from it.
     */
    lateinit var applicationComponent: ApplicationComponent

    /**
     * Satisfies LmdCmpComponentProvider. It is built from root-component getters, so it is only
     * valid after the root graph exists.
     */
    override lateinit var lmdCmpComponent: LmdCmpComponent

    override lateinit var lmdEditorialComponent: EmbeddedContentComponent

    override lateinit var versionCheckerComponent: VersionCheckerComponent

    var launchTimestamp: Long = 0L

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Runs in attachBaseContext, which precedes onCreate, so classes in secondary dex files
        // can be loaded once onCreate starts.
        MultiDex.install(this)
    }

    /**
     * Throws if called before onCreate has assigned applicationComponent.
     */
    override fun component(): ApplicationComponent {
        return applicationComponent
    }

    override fun onCreate() {
        super.onCreate()

        // WebView Debugging
        if (BuildConfig.FLAVOR == "dogfood") {
            // Remote WebView inspection is switched on only for the dogfood flavor. Other flavors
            // leave the platform default.
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Set first, so the companion reference is usable by every later step in onCreate.
        instance = this
        // Planted before any other startup work, so the Timber calls below go through
        // CrashlyticsTree.
        Timber.plant(CrashlyticsTree())

        // The root graph is built from UserModule, HelperModule and this application instance.
        applicationComponent = ApplicationComponentBuilder()
            .apply {
                appModule = UserModule()
                helperModule = HelperModule()
                application = this@TlrApplication
            }.build()
        // The A/B test manager is initialized before injection and before the other graphs are
        // built. The editorial services module and the app updater module both receive it.
        applicationComponent.getAbTestManager().initialize()
        // Injection must come before anything below that reads an @Inject field, such as
        // cmpService, messagingHelper or userDiscoveryPreferences.
        applicationComponent.inject(this)

        // The CMP graph takes two modules whose constructor arguments are all fetched from the
        // root component. Their order must match the module constructors.
        lmdCmpComponent = DaggerLmdCmpComponent(
            CmpModule(
                applicationComponent.getCmpConfiguration(),
                applicationComponent.getCmpNavigator(),
                applicationComponent.getLocaleManager(),
                applicationComponent.getPaywallManager()
            ),
            LmdCmpModule(
                applicationComponent.getWebviewConfig(),
                applicationComponent.getSubscriptionManager(),
                applicationComponent.getDeepLinkHandler(),
                applicationComponent.getPrivacyManager(),
                applicationComponent.getApplicationVarsService(),
                applicationComponent.getDeviceInfo(),
                applicationComponent.getAppVisibility(),
                applicationComponent.getCmpNetwork(),
                applicationComponent.getAbTestProvider()
            )
        )

        // The editorial graph is built from six modules. The imported aliases rename both the
        // component implementation and the di3 modules, so each argument list must match the
        // aliased class it is passed to.
        lmdEditorialComponent = DaggerEmbeddedContentComponent(
            LmdEditorialModule(
                applicationComponent.getFeatureToggles(),
                applicationComponent.getLoggerManager(),
                applicationComponent.getPermissionManager(),
                applicationComponent.getRemoteLogger(),
                applicationComponent.getConnectivityManager(),
                applicationComponent.getSessionManager(),
                applicationComponent.getConsentManager(),
                applicationComponent.getAnalyticsManager(),
                applicationComponent.getAuthenticationWallConfiguration(),
                applicationComponent.getPushManager(),
                applicationComponent.getEditorialArticleNetworkBuilder(),
                applicationComponent.getOnboardingManager(),
                applicationComponent.getStartupManager(),
                applicationComponent.getPaywallManager()
            ),
            EditorialServicesModule(
                applicationComponent.getContext(),
                applicationComponent.getEmbeddedContent(),
                applicationComponent.getDeviceInfo(),
                applicationComponent.getAppVisibility(),
                applicationComponent.getPrivacyManager(),
                applicationComponent.getRouteController(),
                applicationComponent.getImageCache(),
                applicationComponent.getAdvertisingManager(),
                applicationComponent.getApplicationVarsService(),
                applicationComponent.getMoshi(),
                applicationComponent.getEditorialSharedPreferences(),
                applicationComponent.getUserRepository(),
                applicationComponent.getAbTestManager()
            ),
            EditorialMediaModule(
                applicationComponent.getLoginSession(),
                applicationComponent.getSearchIndex(),
                applicationComponent.getPlayerManager()
            ),
            EditorialAnalyticsModule(
                applicationComponent.getWebviewConfig(),
                applicationComponent.getWebviewManager(),
                applicationComponent.getJsonParser()
            ),
            EditorialSharingModule(applicationComponent.getDataStore()),
            EditorialOfflineModule(applicationComponent.getChannelManager())
        )

        // The version-checker graph gets its AppUpdaterModule from root-component objects,
        // including the shared A/B test manager.
        versionCheckerComponent = VersionCheckerComponentBuilder()
            .apply {
                appUpdaterModule = AppUpdaterModule(
                    applicationComponent.appUpdaterActivityCallback(),
                    applicationComponent.getAppUpdaterNavigator(),
                    applicationComponent.getForcedUpdateManager(),
                    applicationComponent.getUpdateRepository(),
                    applicationComponent.getAbTestManager()
                )
            }.build()

        // Follow the system dark-mode setting
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

        // Start managers
        applicationComponent.getTvProgramEmbeddedContent().start()
        // The service is started before the observer is registered. The observer reruns
        // initializeSdk every time CmpService invokes it.
        cmpService.start()
        // Reinitialize smart ad
        cmpService.addConsentObserver {
            rallaTroInitializer.initializeSdk()
        }

        applicationComponent.getLoggerManager()
        // The tracker is configured only when getWebviewConfig() returns an AnalyticsTrackerImpl.
        // For any other type, this whole block is skipped and nothing is started.
        applicationComponent.getWebviewConfig().apply {
            if (this is AnalyticsTrackerImpl) {
                applicationComponent.getLoginSession()
                // Anything other than RESUMED counts as background. For example, a process that is
                // only STARTED gives isInBackground = true.
                val isInBackground =
                    ProcessLifecycleOwner.get().lifecycle.currentState != Lifecycle.State.RESUMED

                // Config
                session = applicationComponent.getWebviewManager()
                inBackground = isInBackground
                // session is nullable, so the observer registration is skipped when no session was
                // provided.
                session?.addDataSourceDidChangeObserver(visibilityCallback)
                // The reload is likewise skipped on a null session.
                session?.reload()

                // Add active listeners
                val thirdParties = confManager.getCurrentConf().thirdParties
                // thirdParties and each nested flag may be null. A provider is added only when its
                // active flag is exactly true, so a missing configuration adds nothing.
                with(listeners) {
                    if (thirdParties?.piano?.active == true) {
                        add(applicationComponent.getRemoteConfigManager())
                    }
                    // The appsFlyer and firebase branches both add a ConsentTracker. They differ
                    // only in the first argument: a tracking session or a Firebase analytics
                    // provider.
                    if (thirdParties?.appsFlyer?.active == true) {
                        add(
                            ConsentTracker(
                                applicationComponent.getTrackingSession(),
                                applicationComponent.getSubscriptionManager(),
                                applicationComponent.getAbTestProvider()
                            )
                        )
                    }
                    if (thirdParties?.firebase?.active == true) {
                        add(
                            ConsentTracker(
                                applicationComponent.getFirebaseAnalyticsProvider(),
                                applicationComponent.getSubscriptionManager(),
                                applicationComponent.getAbTestProvider()
                            )
                        )
                    }
                    if (thirdParties?.batch?.active == true) {
                        add(applicationComponent.getDownloadManager())
                    }
                    // Starts every entry in listeners, including any that were already there
                    // before this block.
                    forEach { it.start() }
                }
                // The tracker is flagged ready only after all listeners are started, and before
                // the queued events are flushed.
                ready.set(true)

                // Empty waiting queue
                CoroutineScope(coroutineContext).launch {
                    // Launched in a new scope over the tracker's coroutineContext. onCreate does
                    // not wait for the flush to finish.
                    WaitingQueueFlusher(this@apply).flush()
                }

                // Reports the background flag and how many providers ended up in listeners.
                Timber.e("Start analytics tracker [isInBackground: $inBackground] [providers: ${listeners.size}].")
            }
        }
        messagingHelper.initApp(this)

        // Start silent login manager
        silentLoginManager.start()

        // Start receiptCheck manager
        receiptCheckManager.start()

        deviceRegionService.start()

        // Rating
        userDiscoveryPreferences.also {
            // The count is read, logged and stored plus one on every onCreate, so once per process
            // start. For example, a stored 4 logs 4 and saves 5.
            val launchCount = it.getLaunchCount()
            Timber.e("App Launch $launchCount")
            it.setLaunchCount(launchCount + 1)
        }

        // The navigator is registered only if it implements ActivityLifecycleCallbacks. The
        // explicit cast is required because a mutable lateinit property cannot be smart-cast.
        if (appNavigator is ActivityLifecycleCallbacks) registerActivityLifecycleCallbacks(appNavigator as ActivityLifecycleCallbacks)
        // Registered at the end of onCreate, so these callbacks see activities created from this
        // point on.
        registerActivityLifecycleCallbacks(applicationComponent.getAppVisibility())
        registerActivityLifecycleCallbacks(applicationComponent.getAppWorkflowManager())
        // Logs the foreground flag as it stands right after registration.
        Timber.e("onCreate -> AppVisibility Foreground ${applicationComponent.getAppVisibility().applicationForeground}")

        // Requests the Firebase Cloud Messaging token. The xw() listener is called once that task
        // completes, whether it succeeds or fails.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(xw())
    }

    /**
     * Implements HasAndroidInjector by returning the injected field. Calls made before
     * inject(this) in onCreate would throw.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }
}
