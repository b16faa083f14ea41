/*
 * Dagger module that keeps five objects passed in at construction and returns each one from its
 * own provider. The graph therefore gets exactly those instances instead of creating its own.
 */
package fr.torralio.versionchecker.di

import forcedupdate.AppUpdateManager
import dagger.Module
import dagger.Provides
import appupdater.AppUpdaterActivityCallback
import appupdater.AppUpdaterNavigator
import appupdater.AppUpdaterResources
import device.DeviceInfo

@Module
class AppUpdaterModule(
    private val appUpdaterActivityCallback: AppUpdaterActivityCallback,
    private val appUpdaterNavigator: AppUpdaterNavigator,
    private val appUpdateManager: AppUpdateManager,
    private val appUpdaterResources: AppUpdaterResources,
    private val deviceInfo: DeviceInfo
) {
    /**
     * No scope annotation is present, but each call returns the same stored instance anyway.
     */
    @Provides
    fun provideAppUpdateManager(): AppUpdateManager = appUpdateManager

    @Provides
    fun provideAppUpdaterNavigator(): AppUpdaterNavigator = appUpdaterNavigator

    @Provides
    fun provideAppUpdaterResources(): AppUpdaterResources = appUpdaterResources

    @Provides
    fun provideDeviceInfo(): DeviceInfo = deviceInfo

    @Provides
    fun provideAppUpdaterActivityCallback(): AppUpdaterActivityCallback = appUpdaterActivityCallback
}
