package reader

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.R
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
import org.robolectric.util.ReflectionHelpers
import publication.PublicationRepository
import server.StubServer
import ui.adapters.SectionItem
import ui.reader.HtmlPageFragment
import testconf.settle
import testconf.fragments

// The e-paper, what follows the reading: the reader header's section menu, the downloaded issue deleted
// (a class of its own: the reader's singletons, e.g. PublicationRepository's pages, live as long as the process)
@RunWith(RobolectricTestRunner::class)
class EPaperHeaderAndDeleteTest {

    // the reader's header lists the issue's sections (its spinner's drop-down) and a section picked shows its first page;
    // when the reader's access changes (a subscriber signs in), the downloaded issues are deleted (page files and rows),
    // and one opened again is downloaded again
    @Test
    fun headerSectionsThenIssueDeletedWhenTheAccessChanges() {
        // The server is stopped in the finally block so a failed assertion does not leave port 443
        // bound for the next test class.
        val server = StubServer.start(File("stubs/server/data"), 443, File("stubs/server/tls.p12"), "changeit".toCharArray())
        val app = RuntimeEnvironment.getApplication()
        // Robolectric's network infos are renamed WIFI, so the app sees a Wi-Fi connection.
        app.getSystemService(ConnectivityManager::class.java).allNetworkInfo.forEach { ReflectionHelpers.setField(it, "mTypeName", "WIFI") }
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            val component = (app as TlrApplication).applicationComponent
            // Starts the conf load; the session must have saved package 101 before its issue link
            // is followed.
            component.getConfManager().onForeground()
            settle { PublicationRepository.findContentPackage(app, 101) != null }
            val issue = Intent(Intent.ACTION_VIEW, Uri.parse("tlrm://magazine?package-id=101&publication-id=1011&region-token=region-fr"))
            main.newIntent(issue)
            // This first reader downloads the issue, then starts the reader that opens it; the
            // settle waits for that start.
            val downloading = Robolectric.buildActivity(ReaderRootActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            settle { shadowOf(app).peekNextStartedActivity() != null }
            // Paused and stopped so the reader opened next is the one in front.
            downloading.pause().stop()
            val opened = Robolectric.buildActivity(ReaderRootActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val reader = opened.get()
            // 3000 ms: the condition holds only once the PDF document is loaded.
            settle(3000) { fragments(reader).any { it is PdfFragment && it.document != null } }
            val spinner = reader.findViewById<Spinner>(R.id.spinnerMore)
            // Sections in spinner order, so index 2 is "Cinéma".
            assertEquals(listOf("Une", "Séries", "Cinéma"), (0 until spinner.count).map { (spinner.getItemAtPosition(it) as SectionItem).section.name })
            spinner.setSelection(2)
            // Nothing to wait on: the looper is just run for a full second.
            settle(1000) { false }
            // In this issue, the first page of "Cinéma" is page 2.
            assertEquals(2, fragments(reader).filterIsInstance<HtmlPageFragment>().single().page)
            opened.pause().stop()

            val files = File(app.filesDir, "publication_1011")
            // Both the page files and the SDK's record are checked first, so their later absence
            // comes from the sign-in.
            assertTrue(files.isDirectory && TwipeSdk.getInstance().isDownloaded(101, 1011))
            main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tlrm://login")))
            settle(1500) { false }
            // The !! fails the test if the login link did not route to a fragment.
            val login = component.getRouteManager().getCurrentFragment()!!.requireView()
            login.findViewById<EditText>(R.id.edit_email).setText("abonne@example.org")
            login.findViewById<EditText>(R.id.edit_mdp).setText("Abonne2026")
            login.findViewById<View>(R.id.button_connect).performClick()
            // A subscriber signing in changes the reader's access, which deletes the downloaded
            // issue.
            settle { !TwipeSdk.getInstance().isDownloaded(101, 1011) }
            assertFalse(TwipeSdk.getInstance().isDownloaded(101, 1011))
            assertFalse(files.exists())
            // opened again, it is downloaded again
            main.newIntent(issue)
            // Starting this reader is what downloads the issue again.
            Robolectric.buildActivity(ReaderRootActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            settle { TwipeSdk.getInstance().isDownloaded(101, 1011) }
            assertTrue(files.isDirectory && TwipeSdk.getInstance().isDownloaded(101, 1011))
        } finally {
            server.stop()
        }
    }
}
