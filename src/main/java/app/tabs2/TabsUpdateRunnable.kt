/*
 * Runnable that rebuilds the pager fragment's tabs for a category. It clears the tab layout,
 * reloads the elements from the pager service, reapplies the tab style and refreshes the adapter.
 * It then keeps the focused position if it still fits the new list, posts a follow-up pager action
 * and selects the matching tab and page without animation.
 */
package app.tabs2

import app.runnables.PagerActionRunnable
import fr.torralio.editorial.PagerElement
import fr.torralio.editorial.features.pager.EditorialConfiguration
import fr.torralio.editorial.features.pager.EditorialPagerFragment
import kotlin.jvm.internal.Ref

class TabsUpdateRunnable(
    val pagerFragment: EditorialPagerFragment,
    val categoryId: String,
    private val config: EditorialConfiguration,
): Runnable {

    override fun run() {
        // Vider les onglets
        pagerFragment.tabLayout.removeAllTabs()

        // mettre à jour la liste des pages
        val elements = pagerFragment.pagerService.getPagerElements(categoryId)
        pagerFragment.elements = elements as ArrayList<PagerElement>
        // The config must be an EditorialTabConfiguration, or this cast throws ClassCastException.
        pagerFragment.applyTabStyle((config as EditorialConfiguration.EditorialTabConfiguration).tabStyle)

        // ajuster la position du focus si elle est hors range
        val newFocus = Ref.IntRef()
        val focusedPosition = pagerFragment.getFocusedPosition()
        // If the position is out of range, the IntRef keeps its default of 0. For example, focus 5
        // with 3 elements falls back to tab 0.
        if (focusedPosition < pagerFragment.elements.size) {
            newFocus.element = focusedPosition
        }
        pagerFragment.pagerAdapter?.notifyDataSetChanged()

        // The posted action shares the same IntRef. It runs later from the view's queue, after the
        // synchronous selection below.
        pagerFragment.tabLayout.post(
            PagerActionRunnable(6, pagerFragment, newFocus)
        )
        pagerFragment.tabLayout.getTabAt(newFocus.element)?.select()
        pagerFragment.viewPager.setCurrentItem(newFocus.element, false)
    }
}
