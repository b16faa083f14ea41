@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ptv.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ComposableUpdateLambda(
    private val state: PtvSelectorItemsState,
    private val label: String,
    private val onAction: () -> Unit,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        PTVSelectorHeaderView(
            currentState = state,
            label = label,
            onAction = onAction,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
