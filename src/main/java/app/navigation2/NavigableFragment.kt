package app.navigation2

/**
 * A screen shown at the root of a tab.
 */
interface NavigableFragment {

    /** Refreshes the content, when its tab is selected again while it is shown. */
    fun refresh()

    /** Scrolls the content back to its top. */
    fun scrollToTop()
}
