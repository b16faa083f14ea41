package app.push

import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import com.batch.android.BatchPushService
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.TlrApplication
import com.google.firebase.messaging.RemoteMessage
import fr.torralio.editorial.features.pager.EditorialPagerFragment
import java.io.File
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

// A Batch push with a tlrm:// link: its notification (built through the app's interceptor) opens the main screen, which
// opens the link's screen
@RunWith(RobolectricTestRunner::class)
class PushOpensItsLinkTest {

    /**
     * Pumps the main looper in 50 ms steps, with a real sleep between them so work on other
     * threads can post back. It returns the first non-null value, or null after 20 s without
     * failing.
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
    fun theNotificationOpensTheLinkedArticle() {
        // The stub data is served over TLS on port 443. It is stopped in finally so that a failed
        // assertion does not leave the port taken for the next test.
        val server = StubServer.start(File("stubs/server/data"), 443, File("stubs/server/tls.p12"), "changeit".toCharArray())
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup().use { main ->
                val app = RuntimeEnvironment.getApplication() as TlrApplication
                val confManager = app.applicationComponent.getConfManager()
                // The test application never starts the process lifecycle, so the foreground step
                // that fetches the served conf is called by hand.
                confManager.onForeground()
                // Waits until the served conf carries the active flag of the push section, so the
                // next start sets the SDK up.
                idleUntil { confManager.getCurrentConf().thirdParties?.batch?.active }
                // the next start with this conf saved sets Batch up
                app.messagingHelper.initApp(app)

                // The "com.batch" payload holds the deep link under "l", and the notification's
                // tap intent is built from it.
                val data = Bundle().apply { putString("com.batch", """{"l": "tlrm://element?id=dune-prophecy-serie"}"""); putString("title", "Dune") }
                Robolectric.buildService(BatchPushService::class.java).create().get().onMessageReceived(RemoteMessage(data))
                // single() fails if no notification, or more than one, was posted.
                val notification = app.getSystemService(NotificationManager::class.java).activeNotifications.single().notification
                // The tap is played by handing the notification's saved intent to the running main
                // activity as a new intent.
                main.newIntent(shadowOf(notification.contentIntent).savedIntent)

                assertNotNull(idleUntil { main.get().supportFragmentManager.fragments.firstOrNull { it is EditorialPagerFragment } })
            }
        } finally {
            server.stop()
        }
    }
}
