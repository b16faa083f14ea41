// Stand-in for org.burnoutcrew.composereorderable:reorderable (drag-to-reorder LazyColumn), which no registry serves.
package org.burnoutcrew.reorderable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex
import kotlinx.coroutines.flow.collectLatest

/** An item's place in the list: its index and its key. */
data class ItemPosition(val index: Int, val key: Any?)

/** The list's scroll state and the item being dragged; calls onMove each time the dragged item passes another. */
class ReorderableLazyListState(
    val listState: LazyListState,
    private val onMove: (ItemPosition, ItemPosition) -> Unit,
    private val canDragOver: (ItemPosition, ItemPosition) -> Boolean,
    private val onDragEnd: (Int, Int) -> Unit,
) {
    var draggingKey by mutableStateOf<Any?>(null)
        private set
    /** How far the dragged item is moved from its place in the list. */
    var draggedDelta by mutableFloatStateOf(0f)
        private set
    private var startIndex = -1

    private fun draggedItem(): LazyListItemInfo? = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == draggingKey }

    internal fun start(key: Any?) {
        val item = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == key } ?: return
        draggingKey = key
        draggedDelta = 0f
        startIndex = item.index
    }

    internal fun drag(dy: Float) {
        draggedDelta += dy
        moveIfPassed()
    }

    internal fun end() {
        val item = draggedItem()
        if (draggingKey != null) onDragEnd(startIndex, item?.index ?: startIndex)
        draggingKey = null
        draggedDelta = 0f
    }

    /** How far the dragged item is pushed past the top (negative) or the bottom of the viewport. */
    internal fun edgeOvershoot(): Float {
        val item = draggedItem() ?: return 0f
        val top = item.offset + draggedDelta
        val bottom = top + item.size
        val info = listState.layoutInfo
        return when {
            top < info.viewportStartOffset -> top - info.viewportStartOffset
            bottom > info.viewportEndOffset -> bottom - info.viewportEndOffset
            else -> 0f
        }
    }

    internal suspend fun scrollWithDrag(amount: Float) {
        val scrolled = listState.scrollBy(amount)
        draggedDelta += scrolled
        moveIfPassed()
    }

    private fun moveIfPassed() {
        val dragged = draggedItem() ?: return
        val center = dragged.offset + draggedDelta + dragged.size / 2f
        val target = listState.layoutInfo.visibleItemsInfo.firstOrNull {
            it.key != dragged.key && center >= it.offset && center < it.offset + it.size
        } ?: return
        val from = ItemPosition(dragged.index, dragged.key)
        val to = ItemPosition(target.index, target.key)
        if (!canDragOver(from, to)) return
        // as the library does: a move with the first item shown keeps the list where it is (the list would keep that
        // item first, scrolling the dragged one out of sight)
        val first = listState.firstVisibleItemIndex
        val firstOffset = listState.firstVisibleItemScrollOffset
        onMove(from, to)
        if (from.index == first || to.index == first) listState.requestScrollToItem(first, firstOffset)
        // the dragged item takes the target's place: keep it under the finger
        draggedDelta += dragged.offset - target.offset
    }
}

@Composable
fun rememberReorderableLazyListState(
    onMove: (ItemPosition, ItemPosition) -> Unit,
    canDragOver: (ItemPosition, ItemPosition) -> Boolean = { _, _ -> true },
    onDragEnd: (Int, Int) -> Unit = { _, _ -> },
    listState: LazyListState = rememberLazyListState(),
): ReorderableLazyListState = remember(listState) { ReorderableLazyListState(listState, onMove, canDragOver, onDragEnd) }

/** Scrolls the list while the dragged item is pushed past its edge. */
fun Modifier.reorderable(state: ReorderableLazyListState): Modifier = composed {
    // Unlike the library, whose reorderable modifier also handles the drag gestures, this stub
    // only scrolls the list here, and detectReorderAfterLongPress runs the drag itself.
    LaunchedEffect(state) {
        snapshotFlow { state.draggingKey != null }.collectLatest { dragging ->
            while (dragging) {
                withFrameNanos { }
                val overshoot = state.edgeOvershoot()
                if (overshoot != 0f) state.scrollWithDrag(overshoot / 10f)
            }
        }
    }
    this
}

private val LocalReorderableKey = staticCompositionLocalOf<Any?> { null }

/**
 * An item that follows the finger while it is dragged; content gets whether it is the dragged one.
 * The item's slot in the list is the placeholder (placeholderModifier while dragged), the moving box the preview
 * (previewModifier while dragged); with bounceDragToOrigin the released item glides into its slot instead of jumping.
 */
@Composable
fun LazyItemScope.ReorderableItem(
    state: ReorderableLazyListState,
    key: Any?,
    modifier: Modifier = Modifier,
    placeholderModifier: Modifier? = null,
    previewModifier: Modifier? = null,
    bounceDragToOrigin: Boolean = false,
    content: @Composable BoxScope.(isDragging: Boolean) -> Unit,
) {
    val isDragging = state.draggingKey == key
    val offset by animateFloatAsState(
        targetValue = if (isDragging) state.draggedDelta else 0f,
        animationSpec = if (isDragging || !bounceDragToOrigin) snap() else spring(),
        label = "reorderable",
    )
    val moving = isDragging || offset != 0f
    val slotModifier = if (moving) Modifier.zIndex(1f).then(placeholderModifier ?: Modifier) else Modifier.animateItem()
    val previewOffset = if (moving) Modifier.graphicsLayer { translationY = offset } else Modifier
    CompositionLocalProvider(LocalReorderableKey provides key) {
        Box(modifier.then(slotModifier)) {
            Box(previewOffset.then(if (isDragging) previewModifier ?: Modifier else Modifier)) { content(isDragging) }
        }
    }
}

/** Starts dragging the ReorderableItem it is put in after a long press. */
fun Modifier.detectReorderAfterLongPress(state: ReorderableLazyListState): Modifier = composed {
    val key = LocalReorderableKey.current
    pointerInput(state, key) {
        detectDragGesturesAfterLongPress(
            onDragStart = { state.start(key) },
            onDrag = { change, amount -> change.consume(); state.drag(amount.y) },
            onDragEnd = { state.end() },
            onDragCancel = { state.end() },
        )
    }
}
