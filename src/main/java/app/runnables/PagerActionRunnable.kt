package app.runnables

import fr.torralio.editorial.features.pager.EditorialPagerFragment
import kotlin.jvm.internal.Ref

// Posted on the tab bar once the tabs of the pager are rebuilt: scrolls the tab bar to the focused tab.
class PagerActionRunnable(
    @JvmField val a: Int,
    @JvmField val b: EditorialPagerFragment,
    @JvmField val c: Ref.IntRef,
) : Runnable {
    override fun run() {
        b.tabLayout.setScrollPosition(c.element, 0f, true)
    }
}
