/*
 * Visible positions of the pager named by pagerKey.
 */
package fragment.visibility

data class PagesVisibility(
    val pagerKey: String,
    val currentPositionVisible: Int,
    val otherPositionVisible: Int?,
    val lastPositionVisible: Int?,
)
