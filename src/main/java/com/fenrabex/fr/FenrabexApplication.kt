/*
 * Sets up the app process: on creation it plants logging and builds the Dagger graph that fills
 * the @Inject fields, then starts consent handling and the Outbrain, analytics, messaging and
 * advertising setups that rely on those fields. Activity lifecycle callbacks are registered for
 * the navigators, screen tracking and the splash helper, and the push token is fetched last. When
 * the consent service calls its observer, the Outbrain key and the SDK start run again. The static
 * instance gives other code this object once onCreate has begun.
 */
package com.fenrabex.fr

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import app.analytics.AnalyticsInitializer
import app.analytics.screen.tracking.ScreenTracker
import app.core.ads.outbrain.OutbrainHelper
import app.deeplink.AppNavigator
import app.core.user.UserManager
import app.di.component.AppComponent
import app.di.component.ComponentProvider
import app.feature.account.navigation.AccountNavigator
import app.rating.prefs.AppRatingPreferences2 as UserDiscoveryPreferences
import app.navigation.ReaderNavigator as MessagingHelper
import app.advertising.rallatro.RallaTroInitializer as SmartInitializer
import app.rating.CrashlyticsTree as LogTree
import com.atinternet.tracker.ATInternet
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.torralio.android.configuration.ConfManager
import com.torralio.fr.cmp.CmpService
import com.fenrabex.fr.core.conf.domain.model.conf.Conf
import fr.torralio.foundation.visibility.AppVisibilityHelper
import com.torralio.fr.splash.data.AdvertisingSplashActivityLifecycle as AdvertisingSplashHelper
import common.analytics.Analytics
import common.analytics.TokenParams
import common.analytics.event.ActionEvent
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import timber.log.Timber
import javax.inject.Inject

open class FenrabexApplication : Application(), HasAndroidInjector {

    @Inject
    lateinit var appVisibilityHelper: AppVisibilityHelper

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var accountNavigator: AccountNavigator

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var confManager: ConfManager<Conf>

    @Inject
    lateinit var userDiscoveryPreferences: UserDiscoveryPreferences

    @Inject
    lateinit var outbrainHelper: OutbrainHelper

    @Inject
    lateinit var messagingHelper: MessagingHelper

    @Inject
    lateinit var advertisingSplashHelper: AdvertisingSplashHelper

    @Inject
    lateinit var cmpService: CmpService

    @Inject
    lateinit var analyticsInitializer: AnalyticsInitializer

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var smartInitializer: SmartInitializer

    var startTimestamp: Long = 0

    companion object {

        @JvmField
        var instance: FenrabexApplication? = null
    }

    /**
     * Reads the Firebase instance ID asynchronously. On failure only a warning is logged and the
     * stored token is left as it was. On success the token is stored even when null, so a missing
     * token clears the old one. The tracking event is sent only for a non-null token.
     */
    fun syncPushToken() {
        val instanceId = FirebaseInstanceId.getInstance()
        instanceId.instanceId.addOnCompleteListener(
            OnCompleteListener<InstanceIdResult> { task ->
                if (!task.isSuccessful) {
                    Timber.w(task.exception, "getInstanceId failed")
                    return@OnCompleteListener
                }
                val pushToken: String? = task.result?.token
                userManager.pushToken = pushToken
                if (pushToken == null) {
                    return@OnCompleteListener
                }
                analytics.track(ActionEvent("push_token_adjust", TokenParams(pushToken)))
            })
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Runs after super, so the base context exists before multidex loads the extra dex files.
        MultiDex.install(this)
    }

    fun configureOutbrain() {
        // Null when either the third-party block or the Outbrain entry is absent, and that null is
        // still passed to the helper.
        val partnerKey = confManager.getConfiguration().thirdsParties?.outbrainConf?.partnerKey
        outbrainHelper.setPartnerKey(partnerKey)
    }

    fun initLogging() {
        Timber.plant(LogTree())
    }

    open fun injectDependencies() {
        val appComponent = ComponentProvider.create() as AppComponent
        appComponent.setApplication(this)
        appComponent.builder().inject(this)
    }

    override fun onCreate() {
        super.onCreate()

        instance = this

        initLogging()

        // Must come before every use of an injected field below, because reading a lateinit field
        // before it is set throws.
        injectDependencies()
        cmpService.start()
        // This observer re-reads the Outbrain key and starts the SDK whenever the consent service
        // calls it. That is in addition to the direct configureOutbrain call further down.
        cmpService.addObserver {

            configureOutbrain()

            smartInitializer.initializeSdk()
        }
        // Registered only when the injected implementation also implements the callbacks
        // interface; otherwise it receives no activity events.
        if (appNavigator is ActivityLifecycleCallbacks) {
            registerActivityLifecycleCallbacks(appNavigator as ActivityLifecycleCallbacks)
        }

        if (accountNavigator is ActivityLifecycleCallbacks) {
            registerActivityLifecycleCallbacks(accountNavigator as ActivityLifecycleCallbacks)
        }

        analyticsInitializer.init()

        configureOutbrain()

        // Initialisation de la messagerie
        messagingHelper.initApp(this@FenrabexApplication)

        // Initialisation des Analytics
        analytics.start()
        // Instanciation du tracker par défaut
        ATInternet.getInstance().defaultTracker

        // The logged value is the count before this launch: a stored 4 is logged as 4 and saved as
        // 5.
        val launchCount = userDiscoveryPreferences.getLaunchCount()
        Timber.d("App Launch $launchCount")
        userDiscoveryPreferences.setLaunchCount(launchCount + 1)

        registerActivityLifecycleCallbacks(ScreenTracker())
        registerActivityLifecycleCallbacks(advertisingSplashHelper)

        Timber.d("onCreate -> AppVisibility: ${appVisibilityHelper.applicationForeground}")
        // Runs after analytics.start, so the token event tracked in its callback goes to started
        // analytics.
        syncPushToken()
    }

    override fun androidInjector(): AndroidInjector<Any> {
        // Returns the dispatcher filled by injectDependencies; Dagger's Android support asks for
        // it when injecting activities and other components.
        return androidInjector
    }
}
