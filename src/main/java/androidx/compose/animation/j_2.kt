/*
 * Checks that a transition segment is non-null, opens a replaceable group keyed by i, and reports
 * whether tracing is active.
 */
@file:JvmName("j_2")

package androidx.compose.animation

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import kotlin.jvm.internal.Intrinsics

public fun a(segment: Transition.Segment<*>?, s: String, composer: Composer, i: Int): Boolean {
    Intrinsics.checkNotNullParameter(segment, s)
    composer.startReplaceableGroup(i)
    return isTraceInProgress()
}
