package guide.filter

import androidx.annotation.StringRes
import com.fenrabex.fr.R

/** State of the TV guide filter switch: no filter chosen, filter on, or filter off. */
enum class SwitchStatus(@StringRes val titleRes: Int, val checked: Boolean) {
    EMPTY(R.string.program_filter_bottom_sheet_itemfilter_empty, false),
    ACTIVE(R.string.program_filter_bottom_sheet_itemfilter_active, true),
    INACTIVE(R.string.program_filter_bottom_sheet_itemfilter_inactive, false),
}
