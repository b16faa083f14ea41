/*
 * Exposes user, favorites and error-handling services to Dagger, each provider returning the
 * instance passed to the constructor.
 */
package app.di3

import app.auth.UserInfoService
import errorhandling.ErrorHandler
import dagger.Module
import dagger.Provides
import favorites.FavoritesService

// UserInfo
@Module
class UserInfoModule(private val userInfoService: UserInfoService,
                     private val favoritesService: FavoritesService,
                     private val offeredArticleService: ErrorHandler
) {
    @Provides
    fun provideUserInfoService(): UserInfoService = userInfoService

    @Provides
    fun provideFavoritesService(): FavoritesService = favoritesService

    /**
     * Bound by its type, so injection sites request ErrorHandler to receive this object.
     */
    @Provides
    fun provideOfferedArticleService(): ErrorHandler = offeredArticleService
}
