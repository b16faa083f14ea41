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
}
