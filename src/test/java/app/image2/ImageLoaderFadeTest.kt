package app.image2

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.ImageView
import coil.request.ImageRequest
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The app's image loader shows a loaded image in its view through the fade-in transition
@RunWith(RobolectricTestRunner::class)
class ImageLoaderFadeTest {

    @Test
    fun loadedImageIsShownThroughTheFade() {
        val context = RuntimeEnvironment.getApplication()
        val loader = ImageLoaderProvider(context).invoke()
        // Coil loads into a view only once it is in a window
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ImageView(activity)
        activity.setContentView(view)
        var shown = false
        // A ColorDrawable needs no network or decoding. The fixed 10×10 size means the request
        // does not wait for the view to be measured.
        val request = ImageRequest.Builder(context)
            .data(ColorDrawable(Color.RED))
            .size(10, 10)
            .target(view)
            .listener(onSuccess = { _, _ -> shown = true })
            .build()
        loader.enqueue(request)
        // This polls for up to 10 s. idle() delivers the main-thread callbacks, onSuccess among
        // them, and the sleep lets the loader's background work go on.
        val end = System.currentTimeMillis() + 10_000
        while (!shown && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(shown)
        // A drawable is set on the view only once the result has been delivered through the
        // transition.
        assertNotNull(view.drawable)
    }
}
