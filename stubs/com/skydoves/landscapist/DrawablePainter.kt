// Stand-in for landscapist's DrawablePainter, whose fields are internal to that library: written from its caller
// (com.skydoves.landscapist.a_2, its drawable callback), only the state that callback updates.
package com.skydoves.landscapist

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import ui.units.ItemComposables

/**
 * Unlike landscapist's DrawablePainter, which is a Compose Painter that draws its drawable, this
 * class is no Painter and draws nothing: it only holds the two states.
 */
class DrawablePainter(@JvmField val a: Drawable) {
    /** Ticks when the drawable asks to be drawn again. */
    @JvmField val b: MutableState<Int> = mutableStateOf(0)
    /** The drawable's intrinsic size. */
    @JvmField val c: MutableState<Size> = mutableStateOf(ItemComposables.intrinsicSize(a))
}
