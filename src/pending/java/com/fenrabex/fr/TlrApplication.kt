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
import app.di.HelperModule
import app.di.UserModule
import app.di2.DaggerEmbeddedContentComponent
import app.di2.EmbeddedContentComponent
import app.di2.LmdEditorialComponentProvider
import app.di3.EditorialAnalyticsModule
import app.di3.EditorialMediaModule
import app.di3.EditorialOfflineModule
import app.di3.EditorialServicesModule
import app.di3.EditorialSharingModule
import app.di3.LmdEditorialModule
import app.di4.CmpModule
import app.di4.LmdCmpModule
import app.device.DeviceRegionService
import app.inject.AndroidInjector
import app.inject.HasAndroidInjector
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

class TlrApplication :
    Application(),
    HasAndroidInjector,
    ApplicationComponentProvider,
    LmdEditorialComponentProvider,
    LmdCmpComponentProvider,
    VersionCheckerComponentProvider {
    companion object {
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

    lateinit var applicationComponent: ApplicationComponent

    override lateinit var lmdCmpComponent: LmdCmpComponent

    override lateinit var lmdEditorialComponent: EmbeddedContentComponent

    override lateinit var versionCheckerComponent: VersionCheckerComponent

    var launchTimestamp: Long = 0L

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        MultiDex.install(this)
    }

    override fun component(): ApplicationComponent {
        return applicationComponent
    }

    override fun onCreate() {
        super.onCreate()

        // WebView Debugging
        if (BuildConfig.FLAVOR == "dogfood") {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        instance = this
        Timber.plant(CrashlyticsTree())

        applicationComponent = ApplicationComponentBuilder()
            .apply {
                appModule = UserModule()
                helperModule = HelperModule()
                application = this@TlrApplication
            }.build()
        applicationComponent.networkMonitor.initialize()
        applicationComponent.inject(this)

        lmdCmpComponent = DaggerLmdCmpComponent(
            CmpModule(
                applicationComponent.cmpConfiguration,
                applicationComponent.cmpNavigator,
                applicationComponent.cmpDisplayHelper,
                applicationComponent.consentManager
            ),
            LmdCmpModule(
                applicationComponent.webviewConfig,
                applicationComponent.subscriptionManager,
                applicationComponent.deepLinkHandler,
                applicationComponent.privacyManager,
                applicationComponent.adConfig,
                applicationComponent.deviceInfo,
                applicationComponent.appVisibility,
                applicationComponent.cmpNetwork,
                applicationComponent.abTestProvider
            )
        )

        lmdEditorialComponent = DaggerEmbeddedContentComponent(
            LmdEditorialModule(
                applicationComponent.featureToggles,
                applicationComponent.preferencesStore,
                applicationComponent.networkStatusProvider,
                applicationComponent.editorialSharedPreferences,
                applicationComponent.sessionManager,
                applicationComponent.userRepository,
                applicationComponent.editorialWorkflowManager,
                applicationComponent.analyticsManager,
                applicationComponent.cookieManager,
                applicationComponent.permissionManager,
                applicationComponent.editorialArticleNetworkBuilder,
                applicationComponent.downloadManager,
                applicationComponent.startupManager,
                applicationComponent.consentManager
            ),
            EditorialServicesModule(
                applicationComponent.userInfoService,
                applicationComponent.routeController,
                applicationComponent.deviceInfo,
                applicationComponent.appVisibility,
                applicationComponent.privacyManager,
                applicationComponent.imageLoader,
                applicationComponent.errorBuilder,
                applicationComponent.debugSettings,
                applicationComponent.adConfig,
                applicationComponent.fontProvider,
                applicationComponent.readArticlesService,
                applicationComponent.bookmarkService,
                applicationComponent.webviewManager
            ),
            EditorialMediaModule(
                applicationComponent.loginSession,
                applicationComponent.audioPlayerManager,
                applicationComponent.mediaSessionManager
            ),
            EditorialAnalyticsModule(
                applicationComponent.webviewConfig,
                applicationComponent.analyticsSession,
                applicationComponent.pageViewTracker
            ),
            EditorialSharingModule(applicationComponent.sharingService),
            EditorialOfflineModule(applicationComponent.offlineStorage)
        )

        versionCheckerComponent = VersionCheckerComponentBuilder()
            .apply {
                appUpdaterModule = AppUpdaterModule(
                    applicationComponent.appUpdaterActivityCallback(),
                    applicationComponent.updateChecker,
                    applicationComponent.forcedUpdateManager,
                    applicationComponent.updateRepository,
                    applicationComponent.webviewManager
                )
            }.build()

        // Follow the system dark-mode setting
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

        // Start managers
        applicationComponent.onboardingManager.start()
        cmpService.start()
        // Reinitialize smart ad
        cmpService.addConsentChangeListener {
            rallaTroInitializer.initializeSdk()
        }

        applicationComponent.loggerManager
        applicationComponent.webviewConfig.apply {
            if (this is AnalyticsTrackerImpl) {
                applicationComponent.loginSession
                val isInBackground =
                    ProcessLifecycleOwner.get().lifecycle.currentState != Lifecycle.State.RESUMED

                // Config
                session = applicationComponent.analyticsSession
                inBackground = isInBackground
                session?.addListener(visibilityCallback)
                session?.reload()

                // Add active listeners
                val thirdParties = confManager.getCurrentConf().thirdParties
                with(listeners) {
                    if (thirdParties?.piano?.active == true) {
                        add(applicationComponent.remoteConfigManager)
                    }
                    if (thirdParties?.appsFlyer?.active == true) {
                        add(
                            ConsentTracker(
                                applicationComponent.trackingSession,
                                applicationComponent.subscriptionManager,
                                applicationComponent.abTestProvider
                            )
                        )
                    }
                    if (thirdParties?.firebase?.active == true) {
                        add(
                            ConsentTracker(
                                applicationComponent.firebaseAnalyticsProvider,
                                applicationComponent.subscriptionManager,
                                applicationComponent.abTestProvider
                            )
                        )
                    }
                    if (thirdParties?.batch?.active == true) {
                        add(applicationComponent.batchTracker)
                    }
                    forEach { it.start() }
                }
                ready.set(true)

                // Empty waiting queue
                CoroutineScope(coroutineContext).launch {
                    WaitingQueueFlusher(this@apply).flush()
                }

                Timber.e("Start analytics tracker [isInBackground: $inBackground] [providers: ${listeners.size}].")
            }
        }
        messagingHelper.initialize(this)

        // Start silent login manager
        silentLoginManager.start()

        // Start receiptCheck manager
        receiptCheckManager.start()

        deviceRegionService.start()

        // Rating
        userDiscoveryPreferences.also {
            val launchCount = it.getLaunchCount()
            Timber.e("App Launch $launchCount")
            it.setLaunchCount(launchCount + 1)
        }

        if (appNavigator is ActivityLifecycleCallbacks) registerActivityLifecycleCallbacks(appNavigator as ActivityLifecycleCallbacks)
        registerActivityLifecycleCallbacks(applicationComponent.appVisibility)
        registerActivityLifecycleCallbacks(applicationComponent.appWorkflowManager)
        Timber.e("onCreate -> AppVisibility Foreground ${applicationComponent.appVisibility.applicationForeground}")

        FirebaseMessaging.getInstance().token.addOnCompleteListener(xw())
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }
}
