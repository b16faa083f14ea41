/*
 * A composable lambda that shows SearchHint for the captured isActive flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package addchannel.ui

import androidx.compose.runtime.Composable

class FilterToggleRecompose(val isActive: Boolean, val changed: Int) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        SearchHint(isActive)
    }
}
