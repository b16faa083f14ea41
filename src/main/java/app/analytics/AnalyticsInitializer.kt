package app.analytics

// Written from its caller (the old FenrabexApplication): starts the analytics providers.
interface AnalyticsInitializer {
    fun init()
}
