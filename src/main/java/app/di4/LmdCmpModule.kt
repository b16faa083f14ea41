/*
 * Hands a Dagger graph the CMP, consent, analytics, network and app-state dependencies that were
 * built elsewhere and passed into the constructor, instead of constructing them itself. Each
 * provider method returns its matching constructor field, so every injection served by one module
 * instance receives the same object.
 */
package app.di4

import analytics2.Analytics
import app.advertising.error.ErrorBuilder
import app.cmp.service.CmpService
import app.consent.CmpNetworkDataSource
import webview.ApplicationVarsService
import dagger.Module
import dagger.Provides
import launch.AppLaunchInfoHelper
import device.CoroutinesDispatcherProvider
import fr.torralio.foundation.visibility.AppVisibilityHelper
import network.client.NetworkBuilderService

@Module
class LmdCmpModule(
    private val analytics: Analytics,
    private val cmpService: CmpService,
    private val cmpNetworkDataSource: CmpNetworkDataSource,
    private val errorBuilderHelper: ErrorBuilder,
    private val applicationVarsService: ApplicationVarsService,
    private val appLaunchInfoHelper: AppLaunchInfoHelper,
    private val appVisibilityHelper: AppVisibilityHelper,
    private val networkBuilderService: NetworkBuilderService,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider
) {

    @Provides
    fun provideApplicationVars(): ApplicationVarsService = applicationVarsService

    @Provides
    fun provideCmpNetworkDataSource(): CmpNetworkDataSource = cmpNetworkDataSource

    @Provides
    fun provideCmpService(): CmpService = cmpService

    @Provides
    fun provideCoroutinesDispatcherProvider(): CoroutinesDispatcherProvider = coroutinesDispatcherProvider

    @Provides
    fun provideNetworkBuilderService(): NetworkBuilderService = networkBuilderService

    @Provides
    fun provideAnalytics(): Analytics = analytics

    @Provides
    fun provideAppLaunchInfoHelper(): AppLaunchInfoHelper = appLaunchInfoHelper

    @Provides
    fun provideAppVisibilityHelper(): AppVisibilityHelper = appVisibilityHelper

    /**
     * The method name says helper but the bound type is ErrorBuilder, so injection sites must ask
     * for ErrorBuilder.
     */
    @Provides
    fun provideErrorBuilderHelper(): ErrorBuilder = errorBuilderHelper

}
