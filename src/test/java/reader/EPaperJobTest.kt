package reader

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.article.ArticleWebView
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.TlrApplication
import com.ixtazo.twipe_sdk.exposed.ui.root.ReaderRootActivity
import com.pspdfkit.ui.PdfFragment
import config.TwipeSdk
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import publication.PublicationRepository
import server.StubServer
import ui.reader.HtmlPageFragment
import testconf.settle
import testconf.fragments

// The e-paper from the start: issues opened by their link (tlrm://magazine), over stubs/server's Twipe routes
@RunWith(RobolectricTestRunner::class)
class EPaperJobTest {

    /**
     * The view, then all its descendants, depth first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    // the session saves the title's issues (OpenSession, then each package's publications); a premium issue is refused
    // to a reader without subscription (the download error's toast); the free one is downloaded, shown at page 1, its
    // pages turned (the page shown reaches the reader's page), an article opened in the light box by a tap on it
    @Test
    fun issuesOpenedByTheirLink() {
        val server = StubServer.start(File("stubs/server/data"), 443, File("stubs/server/tls.p12"), "changeit".toCharArray())
        val app = RuntimeEnvironment.getApplication()
        app.getSystemService(ConnectivityManager::class.java).allNetworkInfo.forEach { ReflectionHelpers.setField(it, "mTypeName", "WIFI") }
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            (app as TlrApplication).applicationComponent.getConfManager().onForeground()
            // Both packages' publications must be saved before their links are followed.
            settle { PublicationRepository.findContentPackage(app, 101) != null && PublicationRepository.findContentPackage(app, 102) != null }

            main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tlrm://magazine?package-id=102&publication-id=1021&region-token=region-fr")))
            val refused = Robolectric.buildActivity(ReaderRootActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            settle { ShadowToast.getLatestToast() != null }
            // The text ends with the error's readable identifier.
            assertEquals("Une erreur s’est produite lors du téléchargement du magazine. [MZ-10]", ShadowToast.getTextOfLatestToast())
            assertFalse(TwipeSdk.getInstance().isDownloaded(102, 1021))
            // Refused, the reader finishes itself.
            assertTrue(refused.get().isFinishing)
            refused.pause().stop().destroy()

            main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tlrm://magazine?package-id=101&publication-id=1011&region-token=region-fr")))
            val downloading = Robolectric.buildActivity(ReaderRootActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            // Waits for the downloading reader to start the reader of the downloaded issue.
            settle { shadowOf(app).peekNextStartedActivity() != null }
            assertTrue(TwipeSdk.getInstance().isDownloaded(101, 1011))
            // the downloaded issue is opened (DownloadRequest.openReplica) in front of the first reader
            downloading.pause().stop()
            val reader = Robolectric.buildActivity(ReaderRootActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            settle(3000) { fragments(reader).any { it is PdfFragment && it.document != null } }
            val pdf = fragments(reader).filterIsInstance<PdfFragment>().single()
            // This issue has 3 pages and opens at index 0.
            assertEquals(3, pdf.pageCount)
            assertEquals(0, pdf.pageIndex)
            pdf.setPageIndex(1)
            // No settle here: the page shown reaches the HTML page fragment at once.
            assertEquals(1, fragments(reader).filterIsInstance<HtmlPageFragment>().single().page)
            pdf.requireView().performClick()
            // Runs the looper 2 s for the tap to open the light box.
            settle(2000) { false }
            val lightbox = fragments(reader).first { it.tag == "lightbox" }
            // the article template's placeholders are all filled (an article without images has no indicators either)
            val pages = views(lightbox.requireView()).filterIsInstance<ArticleWebView>().map { shadowOf(it).lastLoadDataWithBaseURL.data }
            // isNotEmpty keeps none() from passing when no article page was found.
            assertTrue(pages.isNotEmpty() && pages.none { Regex("@[A-Z_]+@").containsMatchIn(it) })
        } finally {
            server.stop()
        }
    }
}
