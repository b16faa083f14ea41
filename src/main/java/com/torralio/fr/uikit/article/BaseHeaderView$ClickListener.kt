/*
 * Declares one callback method that passes a ButtonClickEvent to whatever class implements this
 * interface.
 */
package com.torralio.fr.uikit.article

import shared.kit.feature.uikit.event.ButtonClickEvent

interface `BaseHeaderView$ClickListener` {
    fun onClickButton(event : ButtonClickEvent)
}
