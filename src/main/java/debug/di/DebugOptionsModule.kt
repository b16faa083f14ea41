/*
 * Dagger module that binds DebugOptionsPreferences as the ArticleSettings implementation and
 * supplies a private SharedPreferences file under a named qualifier. Neither provider is scoped,
 * so Dagger calls the method again for each injection.
 */
package debug.di

import android.content.Context
import android.content.SharedPreferences
import app.debug.DebugOptionsPreferences
import app.settings2.ArticleSettings
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class DebugOptionsModule {
    @Provides
    fun provideDebugOptions(
        debugOptionsPreferences: DebugOptionsPreferences
    ): ArticleSettings = debugOptionsPreferences
    
    @Provides
    @Named("DebugOptionsSharedPreferences")
    fun provideDebugOptionsSharedPreferences(
        context: Context
    ): SharedPreferences {
        return context.getSharedPreferences("DebugOptionsFenrabexPrefs", Context.MODE_PRIVATE)
    }
}
