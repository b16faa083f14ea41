package app.gesture

import androidx.compose.ui.input.pointer.PointerId

/** A pointer that went down and up again (a tap). */
data class PointerUpEvent(val id: PointerId)
