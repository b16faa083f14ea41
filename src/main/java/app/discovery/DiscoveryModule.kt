/*
 * Dagger module that wraps the rating discovery provider in an ItemList and exposes
 * AppRatingPreferences wherever AppRatingPreferences2 is requested.
 */
package app.discovery

import app.rating.prefs.AppRatingPreferences
import app.rating.prefs.AppRatingPreferences2
import app.rating.prefs.UserDiscoveryModeProvider
import app.util.ItemList
import dagger.Module
import dagger.Provides

@Module
class DiscoveryModule {

    @Provides
    fun provideRatingDiscoveries(ratingDiscovery: UserDiscoveryModeProvider): ItemList {
        // Each call builds a fresh list that holds only this one provider.
        return ItemList().also {
            it.items += ratingDiscovery
        }
    }

    @Provides
    fun providePreferences(pref: AppRatingPreferences): AppRatingPreferences2 {
        return pref
    }
}
