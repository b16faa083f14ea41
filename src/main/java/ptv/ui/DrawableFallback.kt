package ptv.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import java.util.concurrent.atomic.AtomicReference

/** Returns the image URI, or the fallback drawable when there is no URI. */
internal class DrawableFallback(
    private val uri: Uri?,
    private val fallback: AtomicReference<Drawable?>,
) : Function0<Any?> {
    override fun invoke(): Any? = uri ?: fallback.get()
}
