/*
 * Sets the inspector name on a non-null InspectorInfo and returns its properties for the caller to
 * fill.
 */
@file:JvmName("f_2")

package androidx.compose.animation

import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import kotlin.jvm.internal.Intrinsics

public fun a(info: InspectorInfo?, s: String, s1: String): ValueElementSequence {
    // Throws when info is null, with s as the parameter name in the error.
    Intrinsics.checkNotNullParameter(info, s)
    info!!.name = s1
    return info.properties
}
