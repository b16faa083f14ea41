/*
 * Captures an illustration's rendering parameters in an object that implements @Composable () ->
 * Unit, so it can be passed wherever composable content is expected. Calling it renders
 * reusableIllustration with part of the captured values. The suppressions allow references to
 * members that are normally not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ptv.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import sizing.FittingMode
import illustration.reusableIllustration
import events.ViewEvent
import fr.torralio.uikit.illustration.ReusableIllustration

class IllustrationLambda(
    private val modifier: Modifier,
    private val illustration: ReusableIllustration,
    private val isDarkMode: Boolean,
    private val ratio: Float,
    private val fittingMode: FittingMode,
    private val placeholderColor: Int?,
    private val showPlaceholder: Boolean,
    private val contentDescription: String,
    private val onEvent: ((ViewEvent) -> Unit)?,
    private val changed: Int,
    private val defaults: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Forwards only the modifier, illustration, dark-mode flag, fitting mode and event
        // callback.
        reusableIllustration(modifier, illustration, isDarkMode, fittingMode, onEvent)
    }
}
