package addchannel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text__4IGK_g
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import com.fenrabex.fr.R
import theme.ThemeColors

class CancelButtonLabel(val highlighted: Boolean) : Function3<RowScope, Composer, Int, Unit> {
  override fun invoke(scope: RowScope, composer: Composer, `$changed`: Int) {
    if (`$changed` and 0x51 == 0x10 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) traceEventStart(
          1579332039,
          `$changed`,
          -1,
          "com.fenrabex.fr.features.guide.presentation.filter.channels.ui.FilterResetDialog.<anonymous>.<anonymous> (FilterChannelList.kt:179)"
      )
      val text = stringResource(
              R.string.program_filter_channel_filter_dialog_reset_cancel_btn,
              composer,
              0
          )
      Text__4IGK_g(
          text,
          null,
          if (highlighted) ThemeColors.highlightedTextColor else ThemeColors.defaultTextColor,
          0L,
          null,
          null,
          null,
          0L,
          null,
          null,
          0L,
          0,
          false,
          0,
          0,
          null,
          null,
          composer,
          0,
          0,
          131066
      )
      if (isTraceInProgress()) traceEventEnd()
    }
  }
}
