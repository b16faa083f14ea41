package pager

import fr.torralio.editorial.PagerElement

internal data class PagerConfiguration(
    val id: String,
    val pages: List<PagerElement>,
    val customizable: Boolean = false,
    val hash: String?
)
