package editorial.bottombar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import fr.torralio.editorial.features.article.bottombar.EditorialBottomBarAction

/** Style and actions of the article's bottom bar, told of the article screen's lifecycle. */
interface BottomBarConfiguration {

    fun onAttach()

    fun onResume()

    fun onPause()

    fun onDetach()

    fun onStart()

    fun onStop()

    fun containerPadding(): PaddingValues

    fun buttonPadding(): PaddingValues

    fun textStyle(): TextStyle

    fun actions(): List<EditorialBottomBarAction>

    fun surfaceColor(): Color

    fun dividerColor(): Color

    fun iconColor(): Color

    fun secondaryColor(): Color

    fun accentColor(): Color

    /** Told that the article's state changed and the bar's actions are rebuilt. */
    fun refresh() {}

    /** Told that the alternate editions action was clicked. */
    fun onAlternateEditionsClicked() {}

    /** Told that the bar is displayed. */
    fun trackBarDisplayed() {}

    /** Told that the bar's actions are displayed. */
    fun trackActionsDisplayed() {}

    /** Told that the subscribe button is displayed (the user is not a subscriber). */
    fun trackSubscribeDisplayed() {}

    /** Told that the subscribe button is rendered. */
    fun trackSubscribeButtonRendered() {}

    /** Told that the subscribe button is laid out. */
    fun onSubscribeButtonLaidOut() {}
}
