package com.google.firebase.messaging

import fr.torralio.editorial.features.pager.EditorialPagerFragment

// Posted on the tab bar by the pager's scrollToTop: selects the first tab. Selecting it moves the
// pager to the first page, or, when it is already selected, scrolls that page to its top
// (the tab bar's reselection listener).
class ScrollToTopRunnable(@JvmField val b: EditorialPagerFragment, @JvmField val a: Int) : Runnable {
    override fun run() {
        b.tabLayout.getTabAt(0)?.select()
    }
}
