/*
 * Wraps a call to PTVSelectorHeaderView, with a fixed state, label and action, as a composable
 * lambda object. The file-wide suppression lets the file import Compose runtime members that are
 * not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ptv.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ComposableUpdateLambda(
    private val state: PtvSelectorItemsState,
    private val label: String,
    private val onAction: () -> Unit,
    private val changedFlags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PTVSelectorHeaderView(
            state,
            label,
            onAction
        )
    }
}
