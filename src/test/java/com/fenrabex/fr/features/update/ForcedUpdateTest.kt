package com.fenrabex.fr.features.update

import android.os.Looper
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.TlrApplication
import java.io.File
import java.nio.file.Files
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
import updateprefs.ForcedUpdatePreferences

// A served conf whose application.versions lists the running version (4.3.5) as deprecated opens the update screen, even
// when the update was checked a moment ago (the reminder interval delays the suggested update only)
@RunWith(RobolectricTestRunner::class)
class ForcedUpdateTest {

    @Test
    fun aDeprecatedVersionOpensTheUpdateScreen() {
        val data = Files.createTempDirectory("tlr-data").toFile()
        File("stubs/server/data").copyRecursively(data)
        val conf = File(data, "conf.json")
        conf.writeText(conf.readText().replace("\"deprecated\": [\"1.0.0\"]", "\"deprecated\": [\"4.3.5\"]"))
        val server = StubServer.start(data, 443, File("stubs/server/tls.p12"), "changeit".toCharArray())
        ForcedUpdatePreferences(RuntimeEnvironment.getApplication().getSharedPreferences("forced_update_preferences", 0))
            .setLastCheckDate(Date())
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
                val application = RuntimeEnvironment.getApplication() as TlrApplication
                application.applicationComponent.getConfManager().onForeground()
                var started: String? = null
                val end = System.currentTimeMillis() + 20_000
                while (started == null && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    Thread.sleep(50)
                    started = shadowOf(application).nextStartedActivity?.component?.className
                        ?.takeIf { it.endsWith("AppUpdaterActivity") }
                }
                assertEquals("fr.torralio.versionchecker.view.AppUpdaterActivity", started)
            }
        } finally {
            server.stop()
            data.deleteRecursively()
        }
    }
}
