package fr.torralio.foundation.navigation.data

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Route to the tab at [tabIndex], hosted by the given activity and fragment classes.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class TabRoute(
    val activityClassName: String,
    val fragmentClassName: String,
    val tabIndex: Int,
    override val type: String,
    override val destinationName: String,
    override val extras: Map<String, @RawValue Any>?,
    val activityTransition: ScreenTransition?,
    val fragmentTransition: ScreenTransition?,
) : Route(type = type, destinationName = destinationName, extras = extras), Parcelable

/** Route to the tab [key] at [index], hosted by the activity [A] and shown by the fragment [F]. */
inline fun <reified A, reified F> TabRoute(key: String, index: Int, args: Map<String, Any?>, navigation: ScreenTransition?) =
    TabRoute(A::class.java.name, F::class.java.name, key, index, args, navigation)

/** Route to the tab [key] at [index], with [args] as its extras (null ones left out) and [navigation] as its fragment transition. */
@Suppress("UNCHECKED_CAST")
fun TabRoute(activityClassName: String, fragmentClassName: String, key: String, index: Int, args: Map<String, Any?>, navigation: ScreenTransition?) =
    TabRoute(activityClassName, fragmentClassName, index, "TabRoute", key, args.filterValues { it != null } as Map<String, Any>, null, navigation)
