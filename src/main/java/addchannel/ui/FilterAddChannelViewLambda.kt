/*
 * A composable body that takes part in composition and tracing but emits no UI. It is shared
 * through FilterAddChannelViewSingletons.lambda1.
 */
package addchannel.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object FilterAddChannelViewLambda : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // Skips only when 0x2 is set and bits 0x1 and 0x8 are clear. For example, changed = 0x2 skips
    // while the composer is skipping, but 0x3 does not.
    if (changed and 0xb == 0x2 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(
          -299275979,
          changed,
          -1,
          "com.fenrabex.fr.features.guide.presentation.filter.channels.ui.ComposableSingletons${'$'}FilterAddChannelViewKt.lambda-1.<anonymous> (FilterAddChannelView.kt:166)",
      )
    }
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
