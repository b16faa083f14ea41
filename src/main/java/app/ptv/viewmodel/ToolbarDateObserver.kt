/*
 * Reacts to each new date by titling the toolbar with its formatted day label, then showing the
 * pager for that date.
 */
package app.ptv.viewmodel

import android.os.Parcelable
import androidx.lifecycle.Observer
import fr.torralio.foundation.navigation.NavigationInfo
import java.util.Date

class ToolbarDateObserver(
    private val fragment: PTVPagerFragment
) : Observer<Date> {
    override fun onChanged(date: Date) {
        fragment.toolbar.setDateTitle(PTVPagerFragment.formatDayLabel(fragment.requireContext(), date, true))
        fragment.showPagerForDate(
            date,
            (fragment.arguments?.getParcelable<Parcelable>("lmd_navigation_controller_arg_navigation_info") as NavigationInfo?)
        )
    }
}
