/*
 * Wraps the bottom bar's action list as one value; two states with equal lists compare equal.
 */
package editorial.bottombar

import fr.torralio.editorial.features.article.bottombar.EditorialBottomBarAction

data class EditorialBottomBarState(
    val actions: List<EditorialBottomBarAction>
)
