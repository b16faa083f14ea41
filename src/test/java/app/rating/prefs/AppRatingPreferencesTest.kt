package app.rating.prefs

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The rating prompt's counters: the launch count met before any session count becomes the session count, once
@RunWith(RobolectricTestRunner::class)
class AppRatingPreferencesTest {

    @Test
    fun firstKnownLaunchCountBecomesTheSessionCountOnce() {
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("rating", Context.MODE_PRIVATE)
        val rating = AppRatingPreferences(preferences)

        // The first launch count is stored as the launch count only, and the session count stays
        // at 0.
        rating.setLaunchCount(3)
        assertEquals(3L, rating.getLaunchCount())
        assertEquals(0L, rating.getSessionCount())

        // Later sets move the launch count only; the session count keeps the first known value, 3.
        rating.setLaunchCount(4)
        rating.setLaunchCount(5)
        assertEquals(5L, rating.getLaunchCount())
        assertEquals(3L, rating.getSessionCount())
    }
}
