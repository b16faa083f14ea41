package app.consent3

import analytics2.AnalyticsProvider
import consent.ConsentPurpose

/** An analytics provider that may only run once the user consents to its [ConsentPurpose]. */
interface ChildProvider : AnalyticsProvider {

    fun getProvider(): ConsentPurpose

    fun stop()
}
