/*
 * Turns pager visibility events into pagerVisible and pagerActive on one
 * FragmentVisibilityManager, then makes it recompute. Events for another pagerKey are ignored.
 */
package fr.torralio.foundation.visibility

import fragment.visibility.PagesVisibility

internal class PagerVisibilityObserver(
    private val pagerKey: String?,
    private val pagerPosition: Int?,
    private val manager: FragmentVisibilityManager
) : (PagesVisibility?) -> Unit {

    override fun invoke(pagesVisibility: PagesVisibility?) {
        if (pagesVisibility?.pagerKey == pagerKey) {
            val currentPosition = pagesVisibility?.currentPositionVisible
            val otherPosition = pagesVisibility?.otherPositionVisible
            val lastPosition = pagesVisibility?.lastPositionVisible
            // Exactly one page is shown and it is this one: visible and active.
            if (currentPosition != null && otherPosition == null && currentPosition == pagerPosition) {
                manager.pagerVisible = true
                manager.pagerActive = true
            }
            // Two pages are shown and one of them is this page: visible but not active.
            if (currentPosition != null && otherPosition != null && (currentPosition == pagerPosition || otherPosition == pagerPosition)) {
                manager.pagerVisible = true
                manager.pagerActive = false
            }
            // This runs last, so it overrides the first rule when this page is also the last
            // position. If no rule matches, the flags keep their previous values.
            if (pagerPosition == lastPosition && otherPosition == null) {
                manager.pagerVisible = false
                manager.pagerActive = false
            }
            manager.updateVisibility()
        }
    }
}
