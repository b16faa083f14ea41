/*
 * Sealed state for a web tab, carrying the WebTabBarItem to show.
 */
package ui.webtab

import com.fenrabex.fr.features.configuration.model.application.WebTabBarItem

sealed class TabContent {

    data class Content(val tabWebviewItem: WebTabBarItem) : TabContent()

}
