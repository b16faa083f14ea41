/*
 * Function object that reports whether the given LazyListState is being scrolled, read fresh on
 * each call.
 */
package ptv.ui

import androidx.compose.foundation.lazy.LazyListState

internal class ListScrollingState(private val state: LazyListState) : () -> Boolean {
    override fun invoke(): Boolean {
        return state.isScrollInProgress
    }
}
