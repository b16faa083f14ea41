package app.cmp

import android.os.Looper
import android.webkit.WebView
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.TlrApplication
import java.io.File
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import webview.WebviewJsBridge

// Consent at first start: the dialog shows the served page; the consent its page gives through the bridge is kept and
// closes the dialog, and no consent is due after it
@RunWith(RobolectricTestRunner::class)
class ConsentDialogTest {

    /**
     * This polls the main looper in 50 ms steps until done() holds or 20 s pass. On timeout it
     * returns quietly, and the assertions that follow fail instead.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun consentGivenInThePageClosesTheDialogAndIsKept() {
        val server = StubServer.start(File("stubs/server/data"), 443, File("stubs/server/tls.p12"), "changeit".toCharArray())
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
                val app = RuntimeEnvironment.getApplication() as TlrApplication
                app.applicationComponent.getConfManager().onForeground()
                val fragments = controller.get().supportFragmentManager
                // This is null until the dialog tagged "LmdCmp" is attached with its WebView.
                val page = { (fragments.findFragmentByTag("LmdCmp") as? CmpDialogFragment)?.webView as WebView? }
                // The page counts as shown once loadDataWithBaseURL has been called on the
                // WebView, not when a URL is loaded.
                idleUntil { page()?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
                val web = page()!!
                // These calls go straight to the object the WebView exposes as "LMDAndroid", as
                // the page's script would.
                val bridge = shadowOf(web).getJavascriptInterface("LMDAndroid") as WebviewJsBridge
                // The consent date comes from the stub server's clock, so it matches the dates the
                // served conf is compared against.
                bridge.lmdHandleAction("""{"action": "core.updateConsent", "parameters": {"categories": {"ads": true, "analytics": true},
                    "date": "${StubServer.now()}", "version": 2}}""")
                bridge.lmdHandleAction("""{"action": "core.closeWebview", "parameters": {}}""")
                // Closing the dialog and keeping the consent can land on later loops, so both are
                // awaited before the assertions.
                idleUntil { fragments.findFragmentByTag("LmdCmp") == null && !app.cmpService.needsConsentUpdate() }

                assertNull(fragments.findFragmentByTag("LmdCmp"))
                assertFalse(app.cmpService.needsConsentUpdate())
                assertTrue(app.cmpService.getConsentSummary() == "full consent")
            }
        } finally {
            server.stop()
        }
    }
}
