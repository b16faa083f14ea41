package app.navigation2

import android.os.Bundle
import androidx.core.os.bundleOf

object BundleUtils {

    /** Puts the route extras [map] into a [Bundle], each value under its key. */
    fun toBundle(map: Map<String, Any?>): Bundle = bundleOf(*map.toList().toTypedArray())
}
