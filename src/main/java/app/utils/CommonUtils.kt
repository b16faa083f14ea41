package app.utils

import android.content.res.Resources
import fr.torralio.foundation.navigation.NavigationInfo
import keyvalue.KeyValue
import kotlin.math.roundToInt

/**
 * Small helpers shared by the screens: screen sizes and the analytics source ("destination") of a navigation.
 */
object CommonUtils {

    /** Converts a size in dp to pixels with the density of the screen. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    /** The source named [name] (as carried by a deeplink or a [NavigationInfo]). */
    @JvmStatic
    fun parseDestination(name: String): KeyValue = KeyValue(name, null)

    /** The source that opened the screen described by [navigationInfo]. */
    @JvmStatic
    fun toDestination(navigationInfo: NavigationInfo): KeyValue = parseDestination(navigationInfo.source.orEmpty())
}
