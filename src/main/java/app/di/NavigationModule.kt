/*
 * Binds navigation interfaces to concrete classes that Dagger must itself be able to construct or
 * obtain.
 */
package app.di

import app.deeplink.AppNavigator
import app.deeplink.NavigationControllerImpl
import app.deeplink.NavigationCounter
import app.deeplink.NavigationCounterImpl
import dagger.Module
import dagger.Provides

@Module
class NavigationModule {

    /**
     * Returns the injected NavigationControllerImpl unchanged as AppNavigator.
     */
    @Provides
    fun provideAppNavigator(
        appNavigatorImpl: NavigationControllerImpl,
    ): AppNavigator = appNavigatorImpl

    @Provides
    fun provideNavigationCounter(
        navigationCounter: NavigationCounterImpl,
    ): NavigationCounter = navigationCounter
}
