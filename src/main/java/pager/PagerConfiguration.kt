/*
 * Immutable description of one pager: id, pages, customizability and hash.
 */
package pager

import fr.torralio.editorial.PagerElement

data class PagerConfiguration(
    val id: String,
    val pages: List<PagerElement>,
    val customizable: Boolean = false,
    val hash: String?
)
