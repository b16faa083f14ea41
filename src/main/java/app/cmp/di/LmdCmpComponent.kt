/*
 * Lists the twelve dependencies a CMP screen reads from the application, as read-only properties.
 * DaggerLmdCmpComponent supplies each one by calling a module provide method on every access, so
 * whether two reads share an instance depends on that module.
 */
package app.cmp.di

import analytics2.Analytics
import app.advertising.error.ErrorBuilder
import app.cmp.service.CmpService
import app.consent.CmpNetworkDataSource
import app.webview3.WebviewService
import cmp.CmpDisplayHelper
import device.CoroutinesDispatcherProvider
import fr.torralio.cmp.CmpModuleConfiguration
import fr.torralio.cmp.CmpModuleNavigator
import fr.torralio.foundation.visibility.AppVisibilityHelper
import launch.AppLaunchInfoHelper
import webview.ApplicationVarsService

/** The dependencies the CMP screen takes from the application (see [LmdCmpComponentProvider]). */
interface LmdCmpComponent {

    val coroutinesDispatcherProvider: CoroutinesDispatcherProvider

    /**
     * This is the CMP's own configuration type, not the application's ModuleConfiguration.
     */
    val moduleConfiguration: CmpModuleConfiguration

    val moduleNavigator: CmpModuleNavigator

    val displayHelper: CmpDisplayHelper

    val cmpService: CmpService

    val cmpNetworkDataSource: CmpNetworkDataSource

    val cmpApplicationVarsService: ApplicationVarsService

    val errorBuilder: ErrorBuilder

    val analytics: Analytics

    val appLaunchInfoHelper: AppLaunchInfoHelper

    val appVisibilityHelper: AppVisibilityHelper

    val webviewService: WebviewService
}
