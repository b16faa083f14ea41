package app.deeplink

import javax.inject.Inject
import javax.inject.Singleton

/** The application's one [NavigationCounter]. */
@Singleton
class NavigationCounterImpl @Inject constructor() : NavigationCounter {

    // Screens opened since the start or the last reset
    private var count: Int = 0

    override fun increment() {
        count++
    }

    override fun reset() {
        count = 0
    }
}
