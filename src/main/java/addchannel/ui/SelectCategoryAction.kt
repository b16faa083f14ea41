/*
 * Wraps a category as a callback that, when invoked, pushes that category's screen onto the filter
 * view model.
 */
package addchannel.ui

import com.fenrabex.fr.features.ptv.service.Category
import guide.filter.FilterScreen
import guide.filter.FilterViewModel

internal class SelectCategoryAction(
    private val viewModel: FilterViewModel,
    private val category: Category,
) : () -> Unit {
    override fun invoke() {
        viewModel.pushScreen(FilterScreen.CategoryScreen(category))
    }
}
