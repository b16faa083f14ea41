/*
 * Dagger module that binds this app's forced-update classes to the interfaces of the updater
 * libraries. The rule-checking chain runs from a dedicated SharedPreferences file, wrapped in
 * ForcedUpdatePreferences and exposed as ForcedUpdatePreferencesStore, into UpdateRulesChecker
 * together with a versions provider that reads the current remote configuration. Navigation and
 * activity callbacks get the app navigator, route controller, login and receipt managers. No
 * provider has a scope annotation, so Dagger makes a new object for each injection.
 */
package com.fenrabex.fr.di.module

import android.content.Context
import android.content.SharedPreferences
import appupdater.AppUpdaterActivityCallback
import appupdater.AppUpdaterNavigator
import appupdater.AppUpdaterResources
import app.auth.SilentLoginManager
import com.fenrabex.fr.features.configuration.model.Conf
import dagger.Module
import dagger.Provides
import app.deeplink.AppNavigator
import forcedupdate.AppUpdateManager
import app.update.UpdateRulesChecker
import forcedupdate.ForcedUpdatePreferencesStore
import forcedupdate.UpdateVersionsProvider
import fr.torralio.configuration.ConfManager
import fr.torralio.versionchecker.Versions
import javax.inject.Named
import app.navigation2.RouteController
import app.subscription.ReceiptCheckManager
import app.update.flow.UpdateActivityHandler
import app.update.flow.UpdateNavigationHandler
import updateflow.UpdateResourcesProvider
import updateprefs.ForcedUpdatePreferences
import app.utils2.AppInfo

@Module
internal class ForcedUpdateModule {

    @Provides
    fun provideUpdateChecker(
        context: Context,
        confManager: ConfManager<Conf>,
        appNavigator: AppNavigator,
    ): AppUpdaterNavigator {
        return UpdateNavigationHandler(
            context,
            confManager,
            appNavigator,
        )
    }

    @Provides
    fun provideUpdateRepository(): AppUpdaterResources {
        return UpdateResourcesProvider()
    }

    @Provides
    fun provideVersionConfigProvider(context: Context, confManager: ConfManager<Conf>): UpdateVersionsProvider {
        return ForcedUpdateVersionsProvider(context, confManager)
    }

    @Provides
    fun provideForcedUpdatePreferences(@Named("ForcedUpdatePreferences") sharedPreferences: SharedPreferences): ForcedUpdatePreferences {
        return ForcedUpdatePreferences(sharedPreferences)
    }

    @Provides
    fun provideForcedUpdateManager(
        prefs: ForcedUpdatePreferencesStore,
        configuration: UpdateVersionsProvider,
    ): AppUpdateManager {
        return UpdateRulesChecker(
            prefs,
            configuration,
        )
    }

    /**
     * Returns the same ForcedUpdatePreferences object under its store interface, which is the type
     * UpdateRulesChecker asks for.
     */
    @Provides
    fun provideForcedUpdatePreferencesStore(
        forcedUpdatePreferences: ForcedUpdatePreferences,
    ): ForcedUpdatePreferencesStore {
        return forcedUpdatePreferences
    }

    /**
     * The qualifier keeps this private "forced_update_preferences" file apart from any other
     * SharedPreferences binding.
     */
    @Provides
    @Named("ForcedUpdatePreferences")
    fun provideForcedUpdateSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("forced_update_preferences", Context.MODE_PRIVATE)
    }

    @Provides
    fun provideAppUpdaterActivityCallback(
        appNavigator: AppNavigator,
        routeController: RouteController,
        silentLoginManager: SilentLoginManager,
        receiptCheckManager: ReceiptCheckManager,
    ): AppUpdaterActivityCallback {
        return UpdateActivityHandler(
            appNavigator,
            routeController,
            silentLoginManager,
            receiptCheckManager,
        )
    }

    /**
     * Adapts the version rules of the current configuration into the Versions objects the update
     * manager checks.
     */
    private class ForcedUpdateVersionsProvider(
        private val context: Context,
        private val confManager: ConfManager<Conf>,
    ) : UpdateVersionsProvider {

        /**
         * Nothing is cached here, because getVersions re-reads the configuration on each call, so
         * there is no state to clear.
         */
        @SuppressWarnings("EmptyFunctionBlock")
        override fun reset() {
        }

        /**
         * A new list is built on every call; a null application or versions list yields an empty
         * list.
         */
        override fun getVersions(): ArrayList<Versions> {
            val versions = ArrayList<Versions>()
            val application = confManager.getCurrentConf().application
            val configVersions = application?.versions
            // One timeout is shared by all entries, so two configured versions give two Versions
            // objects with the same deprecatedTimeout.
            val deprecatedTimeout = confManager.getCurrentConf().application?.deprecatedTimeout
            configVersions?.forEach { version ->
                versions.add(
                    Versions(version.target, version.deprecated, deprecatedTimeout, version.discontinued),
                )
            }
            return versions
        }

        /**
         * The name returned here is the app version name that AppInfo reads for this context.
         */
        override fun getStoreName(): String {
            return AppInfo.getAppVersionName(context)
        }
    }
}
