/*
 * Dagger component exposing the five objects from AppUpdaterModule; since that module takes
 * constructor arguments, an instance of it must be supplied when the component is built.
 */
package fr.torralio.versionchecker.di

import forcedupdate.AppUpdateManager
import dagger.Component
import appupdater.AppUpdaterActivityCallback
import appupdater.AppUpdaterNavigator
import appupdater.AppUpdaterResources
import device.DeviceInfo

@Component(modules = [AppUpdaterModule::class])
interface VersionCheckerComponent {
    fun getAppUpdateManager(): AppUpdateManager

    fun appUpdaterActivityCallback(): AppUpdaterActivityCallback

    fun getDeviceInfo(): DeviceInfo

    fun getAppUpdaterNavigator(): AppUpdaterNavigator

    fun getAppUpdaterResources(): AppUpdaterResources
}
