/*
 * Draws the selector's close icon with a French content description. Its tint comes from
 * PTVSelectorTheme and depends on whether the shared items state is loading when it composes.
 */
package ptv.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.fenrabex.fr.R

class CloseIconContent(val viewModel: PtvSelectorItemsState) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(R.drawable.ptv_selector_close_icon),
            contentDescription = "Fermer",
            tint = if (viewModel.isLoading) PTVSelectorTheme.tintWhenLoading else PTVSelectorTheme.tintWhenIdle
        )
    }
}
