/*
 * Re-runs ChannelRow with the captured arguments on the given composer; the suppression lets it
 * call the runtime-internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package addchannel.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ChannelRowRecompose(val defaults: Int, val changed: Int, val isFavorite: Boolean) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        ChannelRow(defaults, updateChangedFlags(changed or 1), composer, isFavorite)
    }
}
