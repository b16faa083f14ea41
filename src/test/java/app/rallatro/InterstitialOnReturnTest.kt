package app.rallatro

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import app.rating.prefs.AppRatingPreferences
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.TlrApplication
import com.fenrabex.fr.features.rallatro.RallaTroActivity
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

// Back in the app longer than the splash interval after it was closed: the workflow opens the ad screen, whose placement
// is loaded and shown; closing the ad leaves the screen
@RunWith(RobolectricTestRunner::class)
class InterstitialOnReturnTest {

    /**
     * Pumps the main looper and sleeps in 50 ms steps; returns the first non-null value, or null
     * after 20 s.
     */
    private fun <T> idleUntil(value: () -> T?): T? {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            value()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun theAdShowsOnReturnAndClosingItLeavesTheAdScreen() {
        // no consent asked (cmp off), ads without consent (non-personalized)
        val data = Files.createTempDirectory("tlr-data").toFile()
        // The stub data is copied so the conf can be edited without touching the shared files. The
        // copy is deleted in finally.
        File("stubs/server/data").copyRecursively(data)
        val conf = File(data, "conf.json")
        // The replacements match exact text. If the stub conf's wording changes, nothing is
        // replaced and the test runs on the unedited conf.
        conf.writeText(conf.readText().replace("\"cmp\": {\"active\": true", "\"cmp\": {\"active\": false")
            .replace("\"load_timeout\": 5,", "\"load_timeout\": 5, \"non_personalized_ads\": true,"))
        val server = StubServer.start(data, 443, File("stubs/server/tls.p12"), "changeit".toCharArray())
        try {
            val app = RuntimeEnvironment.getApplication() as TlrApplication
            // The close date is set 60 000 ms (one minute) back, before the main screen starts.
            AppRatingPreferences(app.getSharedPreferences("TLUserPref", Context.MODE_PRIVATE))
                .setAppCloseDate(Date(System.currentTimeMillis() - 60_000))
            Robolectric.buildActivity(MainActivity::class.java).setup().use { main ->
                val confManager = app.applicationComponent.getConfManager()
                confManager.onForeground()
                // Waits until the served conf has its splash section.
                idleUntil { confManager.getCurrentConf().thirdParties?.smart?.splash }
                // the app goes to the background, then comes back
                main.pause().stop()
                // The background step goes to the workflow manager by hand, since the process
                // lifecycle is not observed here.
                app.applicationComponent.getAppWorkflowManager().onBackground()
                main.restart().start().resume()
                val name = RallaTroActivity::class.java.name
                // Each pass drains the started-activity queue and keeps the first intent for the
                // ad screen; other intents are dropped.
                val intent = idleUntil { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == name } }
                assertEquals(name, intent?.component?.className)

                // Robolectric starts nothing by itself, so the ad screen is built from a copy of
                // the captured intent.
                Robolectric.buildActivity(RallaTroActivity::class.java, Intent(intent!!)).setup().use { ad ->
                    val close = idleUntil {
                        ArrayList<View>().apply {
                            // The close control is found by its content description "Close ad".
                            ad.get().window.decorView.findViewsWithText(this, "Close ad", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
                        }.firstOrNull()
                    }!!
                    close.performClick()
                    idleUntil { ad.get().isFinishing.takeIf { it } }
                    assertTrue(ad.get().isFinishing)
                }
            }
        } finally {
            server.stop()
            data.deleteRecursively()
        }
    }
}
