package app.deeplink

import javax.inject.Inject
import javax.inject.Singleton

/** The application's one [NavigationCounter]. */
@Singleton
class NavigationCounterImpl @Inject constructor() : NavigationCounter {

    override var count: Int = 0
        private set

    override fun increment() {
        count++
    }

    override fun reset() {
        count = 0
    }
}
