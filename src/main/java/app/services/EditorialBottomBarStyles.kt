/*
 * Supplies the editorial article bottom bar's spacing, text style, colours and action list as
 * Compose values. Each colour getter, and the text style, picks its colour from
 * EditorialThemeTokens according to the user's night mode setting. Because this is evaluated on
 * every call, a setting change shows on the next read. The lifecycle callbacks do nothing.
 */
package app.services

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrabex.fr.R
import editorial.bottombar.BottomBarConfiguration
import fr.torralio.editorial.features.article.bottombar.EditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.ShareEditorialBottomBarAction
import javax.inject.Inject
import settings.UserSettingsService

class EditorialBottomBarStyles @Inject constructor(
    private val userSettingsService: UserSettingsService
) : BottomBarConfiguration {

    override fun onAttach() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onDetach() {}

    override fun onStart() {}

    override fun onStop() {}

    override fun containerPadding(): PaddingValues {
        return PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 2.dp)
    }

    override fun buttonPadding(): PaddingValues {
        return PaddingValues(start = 10.dp, top = 6.dp, end = 10.dp, bottom = 6.dp)
    }

    /**
     * Both night mode branches yield the same colour value, because the light and dark text tokens
     * are equal; only the other colour getters differ between modes.
     */
    override fun textStyle(): TextStyle {
        return TextStyle(
            color = if (isNightMode()) EditorialThemeTokens.darkTextColor
            else EditorialThemeTokens.lightTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = EditorialThemeTokens.semiBoldFontFamily,
            lineHeight = 21.sp
        )
    }

    /**
     * The bar offers a single action, sharing, built from its drawable and the label "Partage".
     */
    override fun actions(): List<EditorialBottomBarAction> {
        return listOf(
            ShareEditorialBottomBarAction(
                R.drawable.lmd_editorial_bottom_bar_share_drawable,
                "Partage"
            )
        )
    }

    override fun surfaceColor(): Color {
        return if (isNightMode()) EditorialThemeTokens.darkSurfaceColor
        else EditorialThemeTokens.lightSurfaceColor
    }

    /**
     * Uses an expression body, but makes the same night mode choice as the other colour getters.
     */
    override fun dividerColor(): Color = if (isNightMode()) EditorialThemeTokens.darkDividerColor
    else EditorialThemeTokens.lightDividerColor

    override fun iconColor(): Color {
        return if (isNightMode()) EditorialThemeTokens.darkIconColor
        else EditorialThemeTokens.lightIconColor
    }

    override fun secondaryColor(): Color {
        return if (isNightMode()) EditorialThemeTokens.darkSecondaryColor
        else EditorialThemeTokens.lightSecondaryColor
    }

    override fun accentColor(): Color {
        return if (isNightMode()) EditorialThemeTokens.darkAccentColor
        else EditorialThemeTokens.lightAccentColor
    }

    /**
     * True only for the exact string "dark". Any other value selects the light tokens.
     */
    private fun isNightMode(): Boolean {
        return userSettingsService.nightModeToClassName == "dark"
    }
}
