/*
 * Exposes three analytics collaborators, created elsewhere and passed into the constructor, to the
 * Dagger graph; each provider returns the instance it was given rather than building one.
 */
package app.di3

import analytics.events.EditorialAnalyticsDataService
import analytics2.Analytics
import analytics2.AnalyticsDataSource
import dagger.Module
import dagger.Provides

// Analytics
@Module
class AnalyticsModule(
    private val analytics: Analytics,
    private val analyticsEmbeddedContentDataSource: AnalyticsDataSource,
    private val editorialAnalyticsDataService: EditorialAnalyticsDataService
) {
    /**
     * Bound without a qualifier, so this is the AnalyticsDataSource any unqualified injection
     * receives.
     */
    @Provides
    fun provideEmbeddedContentDataSource(): AnalyticsDataSource = analyticsEmbeddedContentDataSource

    @Provides
    fun provideAnalytics(): Analytics = analytics

    @Provides
    fun provideEditorialAnalyticsDataService(): EditorialAnalyticsDataService = editorialAnalyticsDataService
}
