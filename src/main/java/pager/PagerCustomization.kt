package pager

import fr.torralio.editorial.PagerElement
import java.util.Date

/** Keeps the customized pages of a pager and notifies their changes. */
interface PagerCustomization {

    val elements: ArrayList<PagerElement>

    val pages: List<PagerElement>?

    val lastUpdate: Date?

    val hasCustomization: Boolean

    /** Whether the pager's pages may be customized (its configuration says so). */
    val isCustomizable: Boolean

    val shouldHideBadge: Boolean

    fun addObserver(observer: PagesObserver)

    fun removeObserver(observer: PagesObserver)

    fun addUpdateListener(observer: PagesUpdateListener)

    fun removeUpdateListener(observer: PagesUpdateListener)

    fun refresh(): Boolean
}
