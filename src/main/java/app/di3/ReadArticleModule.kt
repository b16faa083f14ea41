/*
 * Binds the ReadArticleService given at construction into Dagger, returning that same instance for
 * every injection.
 */
package app.di3

import app.readhistory.ReadArticlesService as ReadArticleService
import dagger.Module
import dagger.Provides

// Read Article
@Module
class ReadArticleModule(private val readArticleService: ReadArticleService) {

    @Provides
    fun provideReadArticleService(): ReadArticleService = readArticleService
}
