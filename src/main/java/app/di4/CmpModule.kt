/*
 * Dagger module that hands four objects given to its constructor to the dependency graph. Each
 * provider returns the same instance on every call, so the module must be built with those objects
 * before the component that uses it.
 */
package app.di4

import app.webview3.WebviewService
import cmp.CmpDisplayHelper
import dagger.Module
import dagger.Provides
import fr.torralio.cmp.CmpModuleConfiguration
import fr.torralio.cmp.CmpModuleNavigator

@Module
class CmpModule(
    private val cmpModuleConfiguration: CmpModuleConfiguration,
    private val cmpModuleNavigator: CmpModuleNavigator,
    private val cmpDisplayHelper: CmpDisplayHelper,
    private val webviewService: WebviewService
) {

    @Provides
    fun provideCmpDisplayHelper(): CmpDisplayHelper = cmpDisplayHelper

    @Provides
    fun provideCmpModuleConfiguration(): CmpModuleConfiguration = cmpModuleConfiguration

    @Provides
    fun provideCmpModuleNavigator(): CmpModuleNavigator = cmpModuleNavigator

    @Provides
    fun provideWebviewService(): WebviewService = webviewService

}
