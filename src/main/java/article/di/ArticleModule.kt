/*
 * Provides the dependencies of one article page to Dagger. ArticleService is bound to
 * EditorialContentRepository. The ArticleViewModel is built through a ViewModelProvider scoped to
 * the given fragment, using an anonymous factory. That factory joins the services Dagger injects
 * with the per-page values held by the module, so a new module instance is needed for each article
 * page.
 */
package article.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.UserInfoService
import app.advertising.error.ErrorBuilder
import app.editorial2.ArticleService
import app.editorial2.EditorialContentRepository
import app.readhistory.ReadArticlesService
import analytics.events.EditorialAnalyticsDataService
import analytics2.Analytics
import dagger.Module
import dagger.Provides
import device.CoroutinesDispatcherProvider
import editorial.bottombar.BottomBarConfiguration
import favorites.FavoritesService
import fr.torralio.editorial.EditorialContent
import fr.torralio.editorial.features.article.ArticleAnalyticsParams
import fr.torralio.editorial.features.article.ArticleViewModel
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fragment.visibility.PagerVisibilityManager
import launch.AppLaunchInfoHelper
import editorial.AudioPlayerConfiguration
import editorial.EditorialAds
import editorial.EditorialModuleConfiguration
import webview.ApplicationVarsService
import app.webview3.WebviewService

/**
 * The constructor values are fixed for the module's lifetime and only reach the ViewModel when the
 * factory below runs. The module exposes them as public properties.
 */
@Module
internal class ArticleModule(
    val fragment: Fragment,
    val editorialContent: EditorialContent,
    val index: Int,
    val articleUrl: String?,
    val hasHeader: Boolean,
) {

    /**
     * Any consumer that asks for ArticleService receives whatever instance Dagger supplies for
     * EditorialContentRepository. That is the same object, only seen through the interface.
     */
    @Provides
    fun provideArticleService(articleServiceImpl: EditorialContentRepository): ArticleService {
        return articleServiceImpl
    }

    /**
     * ViewModelProvider looks up the fragment's ViewModelStore first, so the factory runs only
     * when that store has no ArticleViewModel yet. On later calls the stored instance is returned,
     * and the arguments injected for that call are not passed to it.
     */
    @Provides
    fun provideArticleViewModel(
        dispatcher: CoroutinesDispatcherProvider,
        lmdEditorialModuleConfiguration: EditorialModuleConfiguration,
        lmdEditorialAudioplayerConfiguration: AudioPlayerConfiguration,
        bottomBarConfiguration: BottomBarConfiguration,
        lmdEditorialAds: EditorialAds,
        articleService: ArticleService,
        readArticlesService: ReadArticlesService,
        favoritesService: FavoritesService,
        applicationVarsService: ApplicationVarsService,
        articleApplicationVarsService: ArticleAnalyticsParams,
        errorBuilder: ErrorBuilder,
        userInfoService: UserInfoService,
        analytics: Analytics,
        editorialAnalyticsDataService: EditorialAnalyticsDataService,
        appLaunchInfoHelper: AppLaunchInfoHelper,
        appVisibilityHelper: AppVisibilityHelper,
        pagerVisibilityManager: PagerVisibilityManager,
        webviewService: WebviewService,
    ) = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds an ArticleViewModel. The cast to T
            // holds because the only request made through this provider is for
            // ArticleViewModel::class.java.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Some module values are renamed here: index becomes fragmentRank, the nullable
                // articleUrl becomes trackingKey, and hasHeader becomes autoRefresh. The fragment
                // itself is handed to the ViewModel as well as used as the store owner.
                return ArticleViewModel(
                    dispatcher = dispatcher,
                    lmdEditorialModuleConfiguration = lmdEditorialModuleConfiguration,
                    lmdEditorialAudioplayerConfiguration = lmdEditorialAudioplayerConfiguration,
                    bottomBarConfiguration = bottomBarConfiguration,
                    lmdEditorialAds = lmdEditorialAds,
                    articleService = articleService,
                    readArticlesService = readArticlesService,
                    favoritesService = favoritesService,
                    applicationVarsService = applicationVarsService,
                    articleApplicationVarsService = articleApplicationVarsService,
                    errorBuilder = errorBuilder,
                    userInfoService = userInfoService,
                    analytics = analytics,
                    editorialAnalyticsDataService = editorialAnalyticsDataService,
                    appLaunchInfoHelper = appLaunchInfoHelper,
                    appVisibilityHelper = appVisibilityHelper,
                    pagerVisibilityManager = pagerVisibilityManager,
                    fragment = fragment,
                    fragmentRank = index,
                    trackingKey = articleUrl,
                    editorialContent = editorialContent,
                    autoRefresh = hasHeader,
                    webviewService = webviewService,
                ) as T
            }
        },
    ).get(ArticleViewModel::class.java)
}
