/*
 * Toggles the pager fragment's filter badge from a Boolean callback: true shows it, false hides it
 * as GONE so it takes no layout space.
 */
package app.ptv.viewmodel

import android.view.View

class FilterBadgeVisibilityHandler(
    private val pagerFragment: PTVPagerFragment
) : Function1<Boolean, Unit> {
    override fun invoke(isVisible: Boolean) {
        pagerFragment.filterBadge.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
