/*
 * Holds the fixed Compose colours for the editorial bottom bar in light and dark variants, which
 * EditorialBottomBarStyles chooses between. It also holds a semibold font family built from a
 * bundled font resource.
 */
package app.services

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.fenrabex.fr.R

object EditorialThemeTokens {
    // Light mode
    val lightIconColor = Color(0xFFFFFFFF)
    val lightTextColor = Color(0xFF16141E)
    val lightAccentColor = Color(0xFFFFE047)
    val lightSurfaceColor = Color(0xFF2A303B)
    val lightSecondaryColor = Color(0XFFBDC1C8)
    val lightDividerColor = Color(0X2A303C14)

    // Dark mode

    val darkIconColor = Color(0xFF1C1A26)
    /**
     * Equal to lightTextColor, so text colour does not change with night mode.
     */
    val darkTextColor = Color(0xFF16141E)
    val darkAccentColor = Color(0xFFFFE047)
    val darkSurfaceColor = Color(0XFFFFFFFF)
    val darkSecondaryColor = Color(0X52FFFFFF)
    val darkDividerColor = Color(0X0AFFFFFF)

    /**
     * Registers a single font file, for the SemiBold weight, so any weight requested from this
     * family is matched against that one file.
     */
    val semiBoldFontFamily = FontFamily(
        Font(R.font.graphik_compact_semibold, FontWeight.SemiBold)
    )
}
