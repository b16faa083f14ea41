package app.rallatro

import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.fenrabex.fr.R
import com.fenrabex.fr.TlrApplication
import com.fenrabex.fr.features.ptv.smart.PTVRallaTroData
import com.smartadserver.android.library.ui.SASBannerView
import com.smartadserver.android.library.util.SASConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rallatro.RallaTroView

// A guide list's ad slot (as SmartItem builds it): once the SDK is set up, the loaded banner takes its place in the slot
@RunWith(RobolectricTestRunner::class)
class BannerTakesItsPlaceTest {

    @Test
    fun theLoadedBannerIsAddedUnderItsHeader() {
        val context = RuntimeEnvironment.getApplication()
        SASConfiguration.m().l(1, context)
        val slot = RallaTroView(context).apply {
            LayoutInflater.from(context).inflate(R.layout.item_rallatro_tlr, this, true)
            adContainer = findViewById(R.id.rallatro_container)
            titleView = findViewById(R.id.header_text_view)
        }

        slot.loadAd(PTVRallaTroData("ptv-banner-1", 1, 1002, 79, "Publicité"), null, null, (context as TlrApplication).applicationComponent.getPrivacyManager())
        shadowOf(Looper.getMainLooper()).idle()

        val banner = (slot.adContainer as FrameLayout).getChildAt(0) as SASBannerView
        assertEquals("Publicité", (slot.titleView as TextView).text.toString())
        assertEquals("Smart ad placeholder: page 1002, format 79", banner.getChildAt(0).contentDescription)
    }
}
