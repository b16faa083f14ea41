/*
 * Copies each focus change into FilterState.focused, so the state tracks whether the field has
 * focus.
 */
package addchannel.ui

import androidx.compose.ui.focus.FocusState

class FocusChangeHandler(val filterState: FilterState) : (FocusState) -> Unit {

    override fun invoke(state: FocusState) {
        filterState.focused = state.isFocused
    }
}
