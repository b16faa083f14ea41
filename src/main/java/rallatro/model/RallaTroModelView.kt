/*
 * Holds the site, page and format ids for one ad request; keywords default to empty.
 */
package rallatro.model

data class RallaTroModelView(
    val siteId: Int,
    val pageId: Int,
    val formatId: Int,
    val keywords: String = ""
)
