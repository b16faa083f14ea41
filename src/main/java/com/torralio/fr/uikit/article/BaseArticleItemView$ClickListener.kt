/*
 * Declares one callback method that passes an ElementClickEvent to whatever class implements this
 * interface.
 */
package com.torralio.fr.uikit.article

import shared.kit.feature.uikit.event.ElementClickEvent

interface `BaseArticleItemView$ClickListener` {
    fun onClickElement(event : ElementClickEvent)
}
