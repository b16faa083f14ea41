@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package addchannel.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * A channel row's check mark in the picker (checked for one of my channels, as [ItemCheckBox] draws it), in the compiled
 * form that its restart lambda [ChannelRowRecompose] calls again: a restart group, skipped while [isFavorite] is the same.
 */
fun ChannelRow(defaults: Int, changed: Int, composer: Composer, isFavorite: Boolean) {
    val c = composer.startRestartGroup(KEY)
    val dirty = if (changed and 0b1110 == 0) changed or (if (c.changed(isFavorite)) 0b100 else 0b010) else changed
    if (dirty and 0b011 == 0b010 && c.skipping) {
        c.skipToGroupEnd()
    } else {
        val content: @Composable () -> Unit = { ItemCheckBox(false, isFavorite) }
        composableLambdaInstance(KEY + 1, true, content).invoke(c, 0)
    }
    c.endRestartGroup()?.updateScope(ChannelRowRecompose(defaults, changed, isFavorite))
}

private const val KEY = 0x43_68_52
