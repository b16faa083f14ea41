/*
 * Draws the label of the reset dialog's confirm button inside a row. The text comes from a string
 * resource, and highlighted picks between the theme's highlighted and default text colors.
 */
package addchannel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import com.fenrabex.fr.R
import theme.ThemeColors

class ResetConfirmButtonLabel(val highlighted: Boolean) : @Composable (RowScope) -> Unit {
  @Composable
  override fun invoke(scope: RowScope) {
    // The Compose compiler threads its own composer and flags; these keep the lowered skip and trace lines as they were.
    val composer = currentComposer
    val `$changed` = 0
    if (`$changed` and 0x51 == 0x10 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) traceEventStart(
          1489271749,
          `$changed`,
          -1,
          "com.fenrabex.fr.features.guide.presentation.filter.channels.ui.FilterResetDialog.<anonymous>.<anonymous> (FilterChannelList.kt:170)"
      )
      val text = stringResource(
              R.string.program_filter_channel_filter_dialog_reset_confirm_btn
          )
      // With highlighted = true the label uses ThemeColors.highlightedTextColor, and with false it
      // uses defaultTextColor. The flag is fixed at construction, so a change in highlighting
      // needs a new instance.
      Text(
          text,
          color = if (highlighted) ThemeColors.highlightedTextColor else ThemeColors.defaultTextColor
      )
      if (isTraceInProgress()) traceEventEnd()
    }
  }
}
