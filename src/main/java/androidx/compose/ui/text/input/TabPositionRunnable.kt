package androidx.compose.ui.text.input

import fr.torralio.editorial.features.pager.EditorialPagerFragment

// Posted on the tab bar when the pager view is set up again: listens to tab selection only once the
// pending tab changes are laid out (a first setup adds the listener at once).
class TabPositionRunnable(@JvmField val b: EditorialPagerFragment, @JvmField val a: Int) : Runnable {
    override fun run() {
        b.tabLayout.addOnTabSelectedListener(b.tabSelectionListener)
    }
}
