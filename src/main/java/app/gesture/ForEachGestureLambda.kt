/*
 * Runs once per pointer gesture: it awaits the first down, even one already consumed, and posts a
 * pointer-up event with that down's id when the helper's result is non-null.
 */
package app.gesture

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.ui.input.pointer.PointerInputScope

class ForEachGestureLambda(
    private val events: ChannelHost<*>,
) {

    suspend fun invoke(scope: PointerInputScope) {
        scope.forEachGesture {
            val down = awaitPointerEventScope { awaitFirstDown(false) }
            if (GestureHelper.awaitPointerUp(this, down) != null) {
                // trySend never suspends, and its failure result is ignored.
                events.channel.trySend(PointerUpEvent(down.id))
            }
        }
    }
}
