/*
 * Runnable that scrolls the pager fragment's tab strip to a tab index with a zero offset.
 */
package app.tabs2

import fr.torralio.editorial.features.pager.EditorialPagerFragment

class TabScrollRunnable(
    val pagerFragment: EditorialPagerFragment,
    val tabIndex: Int
) : Runnable {
    override fun run() {
        pagerFragment.tabLayout.setScrollPosition(tabIndex, 0f, true)
    }
}
