package app.discovery

import app.rating.prefs.AppRatingPreferences
import app.rating.prefs.DiscoveryPreferences
import app.rating.prefs.UserDiscoveryModeProvider
import app.util.ItemList
import dagger.Module
import dagger.Provides

@Module
class DiscoveryModule {

    @Provides
    fun provideRatingDiscoveries(ratingDiscovery: UserDiscoveryModeProvider): ItemList<UserDiscoveryProvider> {
        return ItemList<UserDiscoveryProvider>().also {
            it += ratingDiscovery
        }
    }

    @Provides
    fun providePreferences(pref: AppRatingPreferences): DiscoveryPreferences {
        return pref
    }
}
