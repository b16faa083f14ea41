/*
 * Runnable that selects the tab at a given index in the pager fragment's tab layout and updates
 * the indicator.
 */
package app.tabs2

import fr.torralio.editorial.features.pager.EditorialPagerFragment

class TabSelectRunnable(
    val pagerFragment: EditorialPagerFragment,
    val tabIndex: Int
) : Runnable {
    override fun run() {
        pagerFragment.tabLayout.selectTab(
            pagerFragment.tabLayout.getTabAt(tabIndex),
            true
        )
    }
}
