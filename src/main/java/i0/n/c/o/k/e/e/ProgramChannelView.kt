package i0.n.c.o.k.e.e

/** The old channel screen as its list sees it. Written from its callers (the old ProgramChannelActivity and ProgramChannelAdapter). */
interface ProgramChannelView {

    fun navigateToChannelSelection(selectionId: Long, listSelection: List<Long>, originScreen: Int)

    fun isFilterDrawerLocked(): Boolean

    fun openSearch()
}
