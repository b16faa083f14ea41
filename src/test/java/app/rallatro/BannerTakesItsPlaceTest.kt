package app.rallatro

import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.ptv.viewmodel.PTVContentFragment
import app.ptv.viewmodel.PTVPagerFragment
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.R
import com.fenrabex.fr.TlrApplication
import com.fenrabex.fr.features.ptv.smart.PTVRallaTroData
import com.smartadserver.android.library.ui.SASBannerView
import com.smartadserver.android.library.util.SASConfiguration
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rallatro.RallaTroView
import server.StubServer

// A guide list's ad slot (as SmartItem builds it): once the SDK is set up, the loaded banner takes its place in the slot
@RunWith(RobolectricTestRunner::class)
class BannerTakesItsPlaceTest {

    @Test
    fun theLoadedBannerIsAddedUnderItsHeader() {
        val context = RuntimeEnvironment.getApplication()
        // Must run before loadAd, because the slot only gets its banner once the SDK is set up.
        SASConfiguration.m().l(1, context)
        // Builds the slot as the list item does: the layout is inflated into the view, then the
        // container and header are taken from the inflated ids.
        val slot = RallaTroView(context).apply {
            LayoutInflater.from(context).inflate(R.layout.item_rallatro_tlr, this, true)
            adContainer = findViewById(R.id.rallatro_container)
            titleView = findViewById(R.id.header_text_view)
        }

        // "Publicité" becomes the header text, and 1002 and 79 are the page and format that the
        // placeholder reports below.
        slot.loadAd(PTVRallaTroData("ptv-banner-1", 1, 1002, 79, "Publicité"), null, null, (context as TlrApplication).applicationComponent.getPrivacyManager())
        // Runs the work posted by loadAd, which adds the banner to the container.
        shadowOf(Looper.getMainLooper()).idle()

        // The banner must be the container's first child; the cast fails if another view took that
        // place.
        val banner = (slot.adContainer as FrameLayout).getChildAt(0) as SASBannerView
        assertEquals("Publicité", (slot.titleView as TextView).text.toString())
        assertEquals("Smart ad placeholder: page 1002, format 79", banner.getChildAt(0).contentDescription)
    }

    /**
     * Same polling as elsewhere, with a 30 s limit for the guide's longer start.
     */
    private fun <T> idleUntil(value: () -> T?): T? {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            value()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        return null
    }

    // From the start: the guide's pager tells its first page that it is shown, and the page asks its ad slot to load
    // (the slot loads its banner on that request, as the test above shows)
    @Test
    fun theGuidesFirstPageAsksItsAdSlotToLoad() {
        val server = StubServer.start(File("stubs/server/data"), 443, File("stubs/server/tls.p12"), "changeit".toCharArray())
        try {
            val component = (RuntimeEnvironment.getApplication() as TlrApplication).applicationComponent
            // Set by hand because the test application does not start the process lifecycle.
            component.getAppVisibility().applicationForeground = true // as the process lifecycle tells it on a device
            component.getConfManager().onForeground()
            // Waits for both the embedded guide content and the served conf (hash no longer
            // "embedded-free"), so the pager is built from the served conf.
            idleUntil { component.getTvProgramEmbeddedContent().get()?.takeIf { component.getConfManager().getCurrentConf().hash != "embedded-free" } }
            Robolectric.buildActivity(MainActivity::class.java).setup().use { main ->
                val page = idleUntil {
                    main.get().supportFragmentManager.fragments.filterIsInstance<PTVPagerFragment>().firstOrNull()
                        ?.childFragmentManager?.findFragmentByTag("f0") as? PTVContentFragment
                }!!
                // A publication id of zero or less counts as not yet set.
                assertTrue(idleUntil { page.viewModel.getPublicationIdFlow().value.takeIf { it > 0 } } != null)
            }
        } finally {
            server.stop()
        }
    }
}
