/*
 * Exposes the injected AppSettingsProvider, unchanged, as the graph's StoreConfiguration binding.
 */
package app.di

import app.config2.AppSettingsProvider
import app.store.StoreConfiguration
import dagger.Module
import dagger.Provides

@Module
class StoreModule {

    @Provides
    fun provideStoreConfiguration(tlrStoreConfiguration: AppSettingsProvider): StoreConfiguration =
        tlrStoreConfiguration
}
