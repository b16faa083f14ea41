package addchannel.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.filter.ui.FilterRedirectionItem
import com.fenrabex.fr.features.ptv.service.Package
import guide.filter.FilterViewModel

/** Item content showing the package at the given index as a redirection item. **/
internal fun ChannelItemContent(
    packages: List<Package>,
    selected: Boolean,
    viewModel: FilterViewModel,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val item = packages[index]
    FilterRedirectionItem(
        selected,
        item.title,
        null,
        16.dp,
        AddPackageAction(
            viewModel,
            item,
        ),
    )
}
