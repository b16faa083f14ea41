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
