/*
 * Holds the arguments of one reusableIllustration call so Compose can run it again on
 * recomposition. Invoking it calls reusableIllustration with the stored modifier, illustration,
 * visibility flag and fitting mode. The file-level suppression lets it refer to Compose members
 * that are not normally visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ptv.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import fr.torralio.uikit.illustration.ReusableIllustration
import sizing.FittingMode
import illustration.reusableIllustration

/** Restart lambda of [reusableIllustration] — calls it again with the captured arguments. */
internal class IllustrationComposable(
    private val modifier: Modifier,
    private val illustration: ReusableIllustration,
    private val visible: Boolean,
    private val alpha: Float,
    private val spec: FittingMode,
    private val count: Int?,
    private val enabled: Boolean,
    private val title: String?,
    private val onClick: (j9.e_2) -> Unit,
    private val changedFlags: Int,
    private val changedFlags2: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // visible is passed on as inDarkMode and spec as fitMode, and only these four stored
        // values reach the call.
        reusableIllustration(
            modifier = modifier,
            illustration = illustration,
            inDarkMode = visible,
            fitMode = spec
        )
    }
}
