/*
 * Runs as the configuration block for an image component. When addImagePlugin is true, it adds a
 * new g9.c_2 instance to the component's list a. The work is wrapped in Compose's usual skip check
 * and trace events.
 */
package ptv.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/** The `rememberImageComponent` block of the reusable illustration — adds an image plugin when enabled. */
internal class ImagePluginInstaller(
    private val addImagePlugin: Boolean,
) : Function3<h9.c_2, Composer, Int, Unit> {
    override fun invoke(
        imageComponent: h9.c_2,
        composer: Composer,
        flags: Int,
    ) {
        // When flags carries no state for imageComponent under mask 0xE, the composer is asked:
        // changed gives 4 and unchanged gives 2, so an unchanged component with flags 0 yields
        // dirty 2.
        val dirty = if (flags and 0xE == 0) (if (composer.changed(imageComponent)) 4 else 2) or flags else flags
        // The body is skipped only when the component is reported unchanged and the composer
        // allows skipping. Otherwise it runs, with start and end trace events around it while
        // tracing is on.
        if ((dirty and 0x5B == 0x12) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    78631801,
                    flags,
                    -1,
                    "com.fenrabex.fr.features.ptv.ui.PTVReusableIllustration.<anonymous> (PTVCommonComposables.kt:403)"
                )
            }
            if (addImagePlugin) {
                imageComponent.a.add(g9.c_2())
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
