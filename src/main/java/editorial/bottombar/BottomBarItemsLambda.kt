/*
 * Draws one bottom bar icon for a lazy list item. The item's index picks an action from actions,
 * and the action's type decides which icon composable is called and with which drawable, title and
 * enabled flag. Every icon gets a remembered click lambda that forwards its action to
 * onActionClick, and configuration is handed unchanged to each icon. Each branch sits in its own
 * replaceable group, so remembered slots stay with the branch that created them.
 */
package editorial.bottombar

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import fr.torralio.editorial.features.article.bottombar.AlternateEditionsBottomBarAction
import fr.torralio.editorial.features.article.bottombar.EditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.FavoriteEditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.OfferArticleEditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.SettingsEditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.ShareEditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.TTSEditorialBottomBarAction

/**
 * Implements a composable function of (LazyItemScope, Int), the shape of a lazy list item's
 * content that receives the item scope and index, so one instance can render every item of the
 * bar.
 */
class BottomBarItemsLambda(
    val actions: List<EditorialBottomBarAction>,
    val configuration: BottomBarConfiguration,
    val onActionClick: (EditorialBottomBarAction) -> Unit,
    val changed: Int
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * Reads the action at index, then calls the matching icon composable inside a group keyed for
     * that action type.
     */
    @Composable
    override fun invoke(items: LazyItemScope, index: Int) {
        // The Compose compiler threads its own composer and flags; these keep the lowered lines as they were.
        val composer = currentComposer
        val itemChanged = 0
        // Compose change flags: bits 0xe track the scope, bits 0x70 track the index.
        var dirty = itemChanged
        // itemChanged is always 0, so this test and the next both pass and both arguments are
        // compared with what the composer stored. For example, an unchanged scope and index give
        // dirty = 2 or 16 = 18, and a changed scope and index give 4 or 32 = 36.
        if ((itemChanged and 0xe) == 0) {
            dirty = (if (composer.changed(items)) 4 else 2) or itemChanged
        }
        if ((itemChanged and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // index must lie in 0 until actions.size, or List.get throws IndexOutOfBoundsException.
        val bottomBarAction = actions[index]
        if (bottomBarAction is FavoriteEditorialBottomBarAction) {
            // Every action type opens a group with its own key. When the action at an index
            // changes type, the composer replaces the group instead of reusing the previous
            // branch's remembered lambda.
            composer.startReplaceableGroup(-1382629522)
            // A favorite shows its checked drawable and title when isFavorite is true and its
            // unchecked pair otherwise, each in a separate inner group.
            if (bottomBarAction.isFavorite) {
                composer.startReplaceableGroup(-1382629499)
                val checkedDrawableRes = bottomBarAction.checkedDrawableRes
                val checkedTitleText = bottomBarAction.checkedtitleText
                // The lambda is rebuilt only when onActionClick or the action differs from the
                // last composition, or when the slot still holds Composer.Empty on first
                // composition. Otherwise the stored instance is reused, so the icon keeps
                // receiving the same click lambda.
                composer.startReplaceableGroup(511388516)
                val changed1 = composer.changed(onActionClick) or composer.changed(bottomBarAction)
                var rememberedValue = composer.rememberedValue()
                if (changed1 || rememberedValue === Composer.Empty) {
                    rememberedValue = { onActionClick(bottomBarAction) }
                    composer.updateRememberedValue(rememberedValue)
                }
                composer.endReplaceableGroup()
                // rememberedValue() returns Any?, so the stored lambda is cast back to a click
                // handler before use.
                @Suppress("UNCHECKED_CAST")
                EditorialBottomBarIcon(configuration, checkedDrawableRes, checkedTitleText, onClickListener = rememberedValue as () -> Unit)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1382629304)
                val uncheckedDrawableRes = bottomBarAction.uncheckedDrawableRes
                val uncheckedTitleText = bottomBarAction.uncheckedtitleText
                composer.startReplaceableGroup(511388516)
                val changed2 = composer.changed(onActionClick) or composer.changed(bottomBarAction)
                var rememberedValue2 = composer.rememberedValue()
                if (changed2 || rememberedValue2 === Composer.Empty) {
                    rememberedValue2 = { onActionClick(bottomBarAction) }
                    composer.updateRememberedValue(rememberedValue2)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                EditorialBottomBarIcon(configuration, uncheckedDrawableRes, uncheckedTitleText, onClickListener = rememberedValue2 as () -> Unit)
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
        } else if (bottomBarAction is SettingsEditorialBottomBarAction) {
            composer.startReplaceableGroup(-1382629047)
            val drawableRes = bottomBarAction.drawableRes
            val titleText = bottomBarAction.titleText
            composer.startReplaceableGroup(511388516)
            val changed3 = composer.changed(onActionClick) or composer.changed(bottomBarAction)
            var rememberedValue3 = composer.rememberedValue()
            if (changed3 || rememberedValue3 === Composer.Empty) {
                rememberedValue3 = { onActionClick(bottomBarAction) }
                composer.updateRememberedValue(rememberedValue3)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            EditorialBottomBarIcon(configuration, drawableRes, titleText, onClickListener = rememberedValue3 as () -> Unit)
            composer.endReplaceableGroup()
        } else if (bottomBarAction is ShareEditorialBottomBarAction) {
            composer.startReplaceableGroup(-1382628867)
            val drawableRes2 = bottomBarAction.drawableRes
            val titleText2 = bottomBarAction.titleText
            composer.startReplaceableGroup(511388516)
            val changed4 = composer.changed(onActionClick) or composer.changed(bottomBarAction)
            var rememberedValue4 = composer.rememberedValue()
            if (changed4 || rememberedValue4 === Composer.Empty) {
                rememberedValue4 = { onActionClick(bottomBarAction) }
                composer.updateRememberedValue(rememberedValue4)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            EditorialBottomBarIcon(configuration, drawableRes2, titleText2, onClickListener = rememberedValue4 as () -> Unit)
            composer.endReplaceableGroup()
        } else if (bottomBarAction is OfferArticleEditorialBottomBarAction) {
            composer.startReplaceableGroup(-1382628680)
            val drawableRes3 = bottomBarAction.drawableRes
            val titleText3 = bottomBarAction.titleText
            val enabled = bottomBarAction.isEnabled
            composer.startReplaceableGroup(511388516)
            val changed5 = composer.changed(onActionClick) or composer.changed(bottomBarAction)
            var rememberedValue5 = composer.rememberedValue()
            if (changed5 || rememberedValue5 === Composer.Empty) {
                rememberedValue5 = { onActionClick(bottomBarAction) }
                composer.updateRememberedValue(rememberedValue5)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            EditorialBottomBarIcon(configuration, drawableRes3, titleText3, enabled, rememberedValue5 as () -> Unit)
            composer.endReplaceableGroup()
        } else if (bottomBarAction is TTSEditorialBottomBarAction) {
            composer.startReplaceableGroup(-1382628484)
            composer.startReplaceableGroup(511388516)
            val changed6 = composer.changed(onActionClick) or composer.changed(bottomBarAction)
            var rememberedValue6 = composer.rememberedValue()
            if (changed6 || rememberedValue6 === Composer.Empty) {
                rememberedValue6 = { onActionClick(bottomBarAction) }
                composer.updateRememberedValue(rememberedValue6)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            EditorialTTSBottomBarIcon(configuration, bottomBarAction, rememberedValue6 as () -> Unit)
            composer.endReplaceableGroup()
        } else if (bottomBarAction is AlternateEditionsBottomBarAction) {
            composer.startReplaceableGroup(-1382628328)
            val drawableRes4 = bottomBarAction.drawableRes
            val titleText4 = bottomBarAction.titleText
            val enabled2 = bottomBarAction.isEnabled
            composer.startReplaceableGroup(511388516)
            val changed7 = composer.changed(onActionClick) or composer.changed(bottomBarAction)
            var rememberedValue7 = composer.rememberedValue()
            if (changed7 || rememberedValue7 === Composer.Empty) {
                rememberedValue7 = { onActionClick(bottomBarAction) }
                composer.updateRememberedValue(rememberedValue7)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            EditorialBottomBarIcon(configuration, drawableRes4, titleText4, enabled2, rememberedValue7 as () -> Unit)
            composer.endReplaceableGroup()
        } else {
            // Any other action type gets an empty group, so nothing is drawn for that index.
            composer.startReplaceableGroup(-1382628169)
            composer.endReplaceableGroup()
        }
    }
}
