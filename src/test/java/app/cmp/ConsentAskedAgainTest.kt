package app.cmp

import android.os.Looper
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.TlrApplication
import java.io.File
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

// A refused consent is asked again after the conf's cmp.deny_display_timeout (a day), a given one after its
// display_timeout (a year): two days after each, only the refusal is due again
@RunWith(RobolectricTestRunner::class)
class ConsentAskedAgainTest {

    @Test
    fun aRefusalIsAskedAgainSoonerThanAConsent() {
        val server = StubServer.start(File("stubs/server/data"), 443, File("stubs/server/tls.p12"), "changeit".toCharArray())
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup().use {
                val app = RuntimeEnvironment.getApplication() as TlrApplication
                val confManager = app.applicationComponent.getConfManager()
                confManager.onForeground()
                val end = System.currentTimeMillis() + 20_000
                // This polls for up to 20 s until the served conf turns the cmp on. idleFor runs
                // the main looper, and the sleep gives background fetches real time.
                while (confManager.getCurrentConf().cmp?.active != true && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    Thread.sleep(50)
                }
                // 2 × 86,400,000 ms = 172,800,000 ms, two days back. That is past the one-day
                // refusal delay but well inside the one-year consent delay.
                val twoDaysAgo = Date(System.currentTimeMillis() - 2 * 86_400_000L)
                // Refusal first, then consent, so the expected list reads [refusal due, consent
                // not due].
                val due = listOf(false, true).map { given ->
                    app.cmpService.updateConsent(hashMapOf<String, Any?>("categories" to mapOf("ads" to given, "analytics" to given),
                        "date" to twoDaysAgo, "version" to 2))
                    // Work posted by updateConsent has to run before needsConsentUpdate reads the
                    // stored state.
                    shadowOf(Looper.getMainLooper()).idle()
                    app.cmpService.needsConsentUpdate()
                }
                assertEquals(listOf(true, false), due)
            }
        } finally {
            server.stop()
        }
    }
}
