package ptv.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import com.fenrabex.fr.R

class CloseIconContent(val viewModel: PtvSelectorItemsState) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        Icon(
            painter = painterResource(R.drawable.ptv_selector_close_icon),
            contentDescription = "Fermer",
            tint = if (viewModel.isLoading) PTVSelectorTheme.tintWhenLoading else PTVSelectorTheme.tintWhenIdle
        )
    }
}
