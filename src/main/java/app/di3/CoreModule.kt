/*
 * Publishes app-wide services to the Dagger graph from the thirteen instances handed to the
 * constructor, so the component can only be built once they all exist. Every provider except the
 * dispatcher one returns its stored field unchanged, which means all consumers of a type share one
 * object for as long as this module instance lives.
 */
package app.di3

import android.content.Context
import android.content.SharedPreferences
import app.advertising.error.ErrorBuilder
import coil.ImageLoader
import launch.AppLaunchInfoHelper
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import device.CoroutinesDispatcherProvider
import device.DeviceInfo
import editorial.article.ui.EditorialStorage
import fr.torralio.embeddedcontent.EmbeddedContentManager
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fragment.visibility.PagerVisibilityManager
import javax.inject.Named
import webview.ApplicationVarsService
import webview.LocalResourcesUriHandler

// Core stuff
@Module
class CoreModule constructor(
    private val context: Context,
    private val embeddedContentManager: EmbeddedContentManager,
    private val appLaunchInfoHelper: AppLaunchInfoHelper,
    private val appVisibilityHelper: AppVisibilityHelper,
    private val errorBuilderHelper: ErrorBuilder,
    private val pagerVisibilityManager: PagerVisibilityManager,
    private val imageLoader: ImageLoader,
    private val localResourcesUriHandler: LocalResourcesUriHandler,
    private val applicationVarsService: ApplicationVarsService,
    private val moshi: Moshi,
    private val editorialSharedPreferences: SharedPreferences,
    private val webviewActionHistoryHandler: EditorialStorage,
    private val deviceInfo: DeviceInfo
) {
    @Provides
    fun provideApplicationVarsService(): ApplicationVarsService = applicationVarsService

    @Provides
    fun provideLocalResourcesUriHandler(): LocalResourcesUriHandler = localResourcesUriHandler

    @Provides
    fun provideMoshi(): Moshi = moshi

    @Provides
    fun provideAppLaunchInfoHelper(): AppLaunchInfoHelper = appLaunchInfoHelper

    @Provides
    fun provideAppVisibility(): AppVisibilityHelper = appVisibilityHelper

    /**
     * Returns whatever Context the module was built with; nothing here distinguishes an
     * application context from an activity context.
     */
    @Provides
    fun provideContext(): Context = context

    @Provides
    fun provideDeviceInfo(): DeviceInfo = deviceInfo

    @Provides
    @Named("editorialSharedPreferences")
    fun provideEditorialSharedPreferences(): SharedPreferences = editorialSharedPreferences

    @Provides
    fun provideEmbeddedContentManager(): EmbeddedContentManager = embeddedContentManager

    @Provides
    fun provideErrorBuilderHelper(): ErrorBuilder = errorBuilderHelper

    @Provides
    fun provideImageLoader(): ImageLoader = imageLoader

    @Provides
    fun providePagerVisibilityManager(): PagerVisibilityManager = pagerVisibilityManager

    @Provides
    fun provideWebviewActionHistoryHandler(): EditorialStorage = webviewActionHistoryHandler


    /**
     * Unlike the other providers, nothing is stored and no scope annotation is present, so Dagger
     * runs this for each injection and every consumer gets a new CoroutinesDispatcherProvider.
     */
    @Provides
    fun provideCoroutinesDispatcherProvider(): CoroutinesDispatcherProvider {
        return CoroutinesDispatcherProvider()
    }
}
