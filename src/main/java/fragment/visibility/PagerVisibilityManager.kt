package fragment.visibility

/**
 * Tells the pages of a pager which of them are visible: the pager sets the [PagesVisibility],
 * the pages observe it.
 */
interface PagerVisibilityManager {

    fun setPagesVisibility(pagesVisibility: PagesVisibility?)

    fun addObserver(observer: (pagesVisibility: PagesVisibility?) -> Unit)

    fun removeObserver(observer: (pagesVisibility: PagesVisibility?) -> Unit)
}
