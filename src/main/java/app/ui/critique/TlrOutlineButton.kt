/*
 * Renders a pill-shaped outlined button with a string-resource label whose border, text and fill
 * colors depend on selected and enabled. One remembered interaction source is handed to clickable
 * and also watched for presses, and while a press lasts the border and label fade to 60% alpha
 * instead of showing a ripple. Nothing else in the file feeds that source, so pressed feedback
 * only comes from the clickable attached through conditionalModifier. Selection only chooses
 * colors here; changing it is left to the caller through onClickListener.
 */
package app.ui.critique

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.rating.conditionalModifier
import com.fenrabex.fr.R
import theme.ThemeColors

@Composable
fun TlrOutlineButton(
    modifier: Modifier,
    selected: Boolean,
    enabled: Boolean,
    @StringRes labelRes: Int,
    onClickListener: () -> Unit
) {
    // remember keeps the same source across recompositions; a new one on each pass would lose the
    // press being tracked.
    val interactionSource = remember { MutableInteractionSource() }
    // isPressed turns true on pointer down and false on release or cancel, and each change
    // recomposes the button with faded or full colors.
    val isPressed by interactionSource.collectIsPressedAsState()

    // Four combinations map to four outline colors; for example enabled = false and selected =
    // true gives outlineSelectedDisabled.
    val outlineColor = when (enabled) {
        true -> {
            when (selected) {
                true -> ThemeColors.outlineSelectedEnabled
                false -> ThemeColors.outlineUnselectedEnabled
            }
        }

        false -> {
            when (selected) {
                true -> ThemeColors.outlineSelectedDisabled
                false -> ThemeColors.outlineUnselectedDisabled
            }
        }
    }

    // modifier.then puts the caller's modifiers outermost, so any padding or size they set applies
    // outside the minimum size and the tap area.
    Surface(
        modifier = modifier.then(
            Modifier
                .defaultMinSize(
                    minWidth = ButtonDefaults.MinWidth,
                    minHeight = ButtonDefaults.MinHeight
                )
                // Clickable only while enabled
                .conditionalModifier(enabled) {
                    // indication = null removes the ripple, leaving the alpha change on border and
                    // label as the only pressed feedback.
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClickListener
                    )
                }
        ),
        shape = RoundedCornerShape(64.dp),
        border = BorderStroke(1.dp, if (isPressed) outlineColor.copy(alpha = 0.6f) else outlineColor),
        elevation = 0.dp,
    ) {
        // The fill depends on selected alone, so a disabled selected button keeps the selected
        // background and only its border and text change.
        val backgroundColor = if (selected) {
            ThemeColors.selectedBackground
        } else {
            ThemeColors.unselectedBackground
        }
        Row(
            modifier = Modifier.background(backgroundColor),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This table is identical to the outline one, so label and border always share a color
            // in each state.
            val textColor = when (enabled) {
                true -> {
                    when (selected) {
                        true -> ThemeColors.outlineSelectedEnabled
                        false -> ThemeColors.outlineUnselectedEnabled
                    }
                }

                false -> {
                    when (selected) {
                        true -> ThemeColors.outlineSelectedDisabled
                        false -> ThemeColors.outlineUnselectedDisabled
                    }
                }
            }
            val graphikCompactSemibold = FontFamily(Font(R.font.graphik_compact_semibold))

            // includeFontPadding = false drops the font's extra padding so the 20.8sp line height,
            // 1.3 times the 16sp size, sets the label's height; the pressed label uses the same
            // 0.6 alpha as the border.
            Text(
                text = stringResource(id = labelRes),
                style = TextStyle(
                    lineHeight = 20.8.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                    fontFamily = graphikCompactSemibold,
                    fontSize = 16.sp,
                    letterSpacing = 0.16.sp,
                    color = if (isPressed) textColor.copy(alpha = 0.6f) else textColor
                )
            )
        }
    }
}
