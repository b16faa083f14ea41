@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package addchannel.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class FilterToggleRecompose(val isActive: Boolean, val changed: Int) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        SearchBar(isActive, composer, updateChangedFlags(changed or 1))
    }
}
