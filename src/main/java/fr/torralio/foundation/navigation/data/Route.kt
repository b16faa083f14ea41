package fr.torralio.foundation.navigation.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Navigation destination, described by its type and destination name, with optional extras.
 */
@Parcelize
open class Route(
    open val type: String,
    open val destinationName: String,
    open val extras: Map<String, @RawValue Any?>?,
) : Parcelable
