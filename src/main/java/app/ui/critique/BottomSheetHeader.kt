/*
 * Draws a bottom-sheet header: a centered title, a close icon at the end edge, an optional back
 * chevron at the start edge and a divider along the bottom, all layered in one centered Box. The
 * dark flag picks one pair of theme colors, one tinting both icons and the title and one for the
 * divider. Taps go straight to the caller's callbacks, and the header keeps no state of its own.
 */
package app.ui.critique

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrabex.fr.R
import theme.ThemeColors

@Composable
fun BottomSheetHeader(
    modifier: Modifier,
    dark: Boolean,
    titleText: String,
    onCloseClicked: () -> Unit,
    showBackButton: Boolean = false,
    onBackClicked: (() -> Unit)? = null
) {
    // Destructuring a Pair lets one branch supply both colors; dark = true gives textOnDark for
    // icons and text and dividerOnDark for the line.
    val (iconAndTextColor, dividerColor) = when (dark) {
        true -> ThemeColors.textOnDark to ThemeColors.dividerOnDark
        false -> ThemeColors.textOnLight to ThemeColors.dividerOnLight
    }
    val graphikCompactSemibold = FontFamily(Font(R.font.graphik_compact_semibold))

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The chevron is composed only when showBackButton is true; onBackClicked defaults to
        // null, so showing the button without passing a callback gives an icon whose tap does
        // nothing because of the safe call.
        if (showBackButton) {
            Icon(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .align(Alignment.CenterStart)
                    .clickable {
                        onBackClicked?.invoke()
                    },
                painter = painterResource(id = R.drawable.ic_chevron_back),
                contentDescription = null,
                tint = iconAndTextColor
            )
        }
        // The icons carry only horizontal padding, so the title's 24dp vertical padding is what
        // puts space above and below the header's content.
        Text(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(vertical = 24.dp),
            text = titleText,
            style = TextStyle(
                lineHeight = 24.sp,
                fontFamily = graphikCompactSemibold,
                fontSize = 20.sp,
                letterSpacing = 0.2.sp,
                color = iconAndTextColor
            )
        )
        // Padding comes before clickable, so the 24dp side margin lies outside the tappable area
        // of the close icon.
        Icon(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .align(Alignment.CenterEnd)
                .clickable {
                    onCloseClicked()
                },
            painter = painterResource(id = R.drawable.ic_bottomsheet_close),
            contentDescription = null,
            tint = iconAndTextColor
        )
        // Box stacks its children, so the divider is drawn over the bottom edge rather than below
        // the other content.
        Divider(
            modifier = Modifier
                .align(Alignment.BottomCenter),
            color = dividerColor
        )
    }
}
