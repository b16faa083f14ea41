package com.fenrabex.fr

import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

// The program's start: the launcher opens the main activity in the app built by TlrApplication
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherOpensTheMainScreen() {
        // Robolectric builds the application from the manifest, and the test subclass passes this
        // check.
        assertTrue(RuntimeEnvironment.getApplication() is TlrApplication)
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            assertNotNull(controller.get().findViewById(R.id.bottom_navigation))
        }
    }

    // The conf fetched from the conf API on start replaces the embedded one, and the tabs are the served conf's
    @Test
    fun theTabsComeFromTheServedConf() {
        // Stopped in finally so the port is free for the next test.
        val server = StubServer.start(File("stubs/server/data"), 443, File("stubs/server/tls.p12"), "changeit".toCharArray())
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
                // the process comes to the foreground (the process lifecycle is bound to the first test's application)
                val confManager = (RuntimeEnvironment.getApplication() as TlrApplication).applicationComponent.getConfManager()
                // Called by hand because the test application never starts the process lifecycle.
                confManager.onForeground()
                val end = System.currentTimeMillis() + 20_000
                // Polls until the hash leaves "embedded-free" or 20 s pass. A timeout does not
                // fail here, so the tab assertion reports it.
                while (confManager.getCurrentConf().hash == "embedded-free" && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    Thread.sleep(50)
                }
                // the new tabs are laid when the screen is shown again
                controller.pause().resume()
                // Runs the work posted by resume, which lays the new tabs.
                shadowOf(Looper.getMainLooper()).idle()
                val menu = controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
                // Both the titles and their order must match the served conf.
                assertEquals(listOf("Programme TV", "Actus", "Magazine", "Recherche"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
            }
        } finally {
            server.stop()
        }
    }
}
