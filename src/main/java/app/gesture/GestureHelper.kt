package app.gesture

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

/** Pointer helpers of the gesture lambdas. */
object GestureHelper {

    /** Waits for the pointer [down] to go up; null when the gesture was cancelled. */
    suspend fun awaitPointerUp(scope: PointerInputScope, down: PointerInputChange): PointerInputChange? =
        scope.awaitPointerEventScope { waitForUpOrCancellation() }
}
