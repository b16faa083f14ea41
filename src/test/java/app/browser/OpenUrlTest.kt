package app.browser

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import browser.BrowserFragment
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// tlrm://open-url: the in-app browser shows the URL (internal-browser); an external-browser one goes to the device's browser
@RunWith(RobolectricTestRunner::class)
class OpenUrlTest {

    /**
     * Each newIntent is followed by 20 idle steps of 50 ms, about one second of main-looper time,
     * so the link is handled and its fragment transaction runs before anything is checked.
     */
    private fun open(controller: org.robolectric.android.controller.ActivityController<MainActivity>, link: String) {
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
    }

    @Test
    fun internalOpensTheInAppBrowserAndExternalTheBrowser() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            open(controller, "tlrm://open-url?url=https%3A%2F%2Fwww.publisher.example%2Fweb%2Ffaq&mode=internal-browser")
            // single() throws unless exactly one BrowserFragment is attached, so a second in-app
            // browser opened by the same link also fails the test.
            val browser = controller.get().supportFragmentManager.fragments.single { it is BrowserFragment }
            val web = browser.requireView().findViewById<WebView>(R.id.webview)
            assertEquals("https://www.publisher.example/web/faq", shadowOf(web).lastLoadedUrl)

            open(controller, "tlrm://open-url?url=https%3A%2F%2Fexample.org%2F&mode=external-browser")
            // This takes the next activity the application started. It is null when the external
            // link started none, and the next line then throws.
            val outside = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(listOf(Intent.ACTION_VIEW, "https://example.org/"), listOf(outside.action, outside.dataString))
        }
    }
}
