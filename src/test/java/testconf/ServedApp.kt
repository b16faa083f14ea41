/*
 * Starts the stub HTTPS server from its data folder and keystore, then builds and sets up
 * MainActivity. Field initialisers run before init, so the server is listening before the activity
 * asks for anything. init triggers the conf request, waits until the served conf replaces the
 * embedded one, and pauses and resumes the activity so the screen is shown again with it. stop
 * closes the activity through its lifecycle before stopping the server.
 */
package testconf

import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.TlrApplication
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import server.StubServer

// How the job tests start the app: stubs/server, MainActivity from the launcher, the conf served when the process comes
// to the foreground, then the screen shown again with it and left [shownFor] ms to load
class ServedApp(shownFor: Long) {
    /**
     * Listens on 443.
     */
    val server: StubServer = StubServer.start(File("stubs/server/data"), 443, File("stubs/server/tls.p12"), "changeit".toCharArray())
    val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    init {
        val confManager = (RuntimeEnvironment.getApplication() as TlrApplication).applicationComponent.getConfManager()
        confManager.onForeground()
        // Waits until the current conf's hash differs from the embedded conf's, that is, until a
        // served conf has arrived.
        settle { confManager.getCurrentConf().hash != "embedded-free" }
        // Shows the screen again, now built with the served conf.
        controller.pause().resume()
        settle(shownFor) { false }
    }

    fun stop() {
        // The activity goes down before the server stops.
        controller.pause().stop().destroy()
        server.stop()
    }
}
