/*
 * Renders one illustration per lazy list position by passing the configuration at that index, the
 * view model's enabled flag and 18 dp to broadcastFlag.
 */
package ptv.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration

class IllustrationListItem(
    val items: List<ReusableIllustrationConfiguration>,
    val viewModel: SlotSelectorViewModel
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws if the lazy list count exceeds items.size.
        broadcastFlag(
            items[index],
            viewModel.isEnabled,
            18.dp,
        )
    }
}
