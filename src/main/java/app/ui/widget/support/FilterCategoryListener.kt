package app.ui.widget.support

import com.fenrabex.fr.features.guide.domain.model.filter.FilterCategory
import com.fenrabex.fr.widget.FilterView

/** Adds or removes the genre of a checked or unchecked category in the filter view's filter, and reports the change. */
class FilterCategoryListener(private val filterView: FilterView) : FilterView.CategoryListener {

    override fun onCategoryChecked(position: Int, category: FilterCategory, isChecked: Boolean) {
        val types = filterView.filterState.types
        types.removeAll { it.id == category.genre.id }
        if (isChecked) types.add(category.genre)
        filterView.listener?.onFilterChanged(filterView.filterState)
    }
}
