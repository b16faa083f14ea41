package ptv.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration

class IllustrationListItem(
    val items: List<ReusableIllustrationConfiguration>,
    val viewModel: SlotSelectorViewModel
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        broadcastFlag(
            items[index],
            viewModel.isEnabled,
            18.dp,
        )
    }
}
