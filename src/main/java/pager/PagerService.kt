package pager

import fr.torralio.editorial.PagerElement

/** Gives the pages and the store of each pager. */
interface PagerService {

    fun isBadgeHidden(pagerId: String): Boolean

    fun getPagerStore(pagerId: String): PagerCustomization

    fun getPagerElements(pagerId: String): List<PagerElement>

    /** Whether the conf has a customizable pager with this id. */
    fun hasPager(pagerId: String): Boolean
}
