package app.ui.widget.support

import com.appyvet.materialrangebar.RangeBar
import com.fenrabex.fr.widget.FilterView

/**
 * Applies the rating range picked on the filter view's range bar: pin indices 0..4 are the ratings 1..5.
 * A change the view makes itself (while it is being given a filter) is not reported to its listener again.
 */
class RangeBarListener(private val filterView: FilterView) : RangeBar.OnRangeBarChangeListener {

    override fun onRangeChangeListener(
        rangeBar: RangeBar,
        leftPinIndex: Int,
        rightPinIndex: Int,
        leftPinValue: String?,
        rightPinValue: String?
    ) {
        if (!filterView.filterState.notationEnabled) return
        val range = IntRange(leftPinIndex + 1, rightPinIndex + 1)
        if (range == filterView.filterState.notationRange) return
        filterView.filterState.notationRange = range
        filterView.updateNotationViews(range.first, range.last)
        filterView.listener?.onFilterChanged(filterView.filterState)
    }
}
