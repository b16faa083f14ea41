package analytics.events

/** Stores the analytics data of the teasers and the pagers. */
interface EditorialAnalyticsDataService {

    fun saveTeaserAnalytics(analyticsData: Map<String, Any>)

    fun loadTeaserAnalytics(provider: String): Map<String, Any>?

    fun getPagerAnalytics(pagerId: String) : LinkedHashMap<String, Any>?
}
