/*
 * Stateless Compose pieces for a filter screen: a pill-shaped chip, a round count badge, a row
 * that leads elsewhere with a chevron, a divider-plus-button reset block, and a themed switch.
 * Each takes its selected or enabled flags and a click callback from the caller and stores no
 * state of its own beyond an interaction source for press tracking or ripple. Colors come from
 * ThemeColors, and the `selected` flag picks between paired variants. The caller owns all state,
 * so nothing changes on screen until it recomposes these with new values after a callback fires.
 */
package app.filter.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ChipDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.critique.TlrOutlineButton
import theme.ThemeColors
import com.fenrabex.fr.R

/**
 * Press feedback is drawn by hand: the clickable has no indication, so there is no ripple, and
 * while pressed the border, the text and the icon (through `alpha`) are dimmed to 0.6 opacity.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FilterChip(
    name: String,
    filled: Boolean,
    selected: Boolean,
    onClickListener: () -> Unit,
    icon: (@Composable (RowScope.(alpha: Float?) -> Unit))? = null
) {
    // The two flags give four backgrounds: filled or outlined, each selected or not.
    val backgroundColor = (if (filled) {
        if (selected) ThemeColors.filledSelected else ThemeColors.filledUnselected
    } else {
        if (selected) ThemeColors.outlinedSelected else ThemeColors.outlinedUnselected
    })
    val contentColor = if (selected) ThemeColors.selectedText else ThemeColors.unselectedText
    // Used only for filled chips, pressed or not: a selected filled chip gets unselectedText and
    // an unselected one gets white, and pressing only dims that color.
    val contentColorUnpressed = if (selected) ThemeColors.unselectedText else Color.White

    val mutableInteractionSource = remember { MutableInteractionSource() }
    val isPressed by mutableInteractionSource.collectIsPressedAsState()
    // Null rather than 1f when not pressed, so the icon lambda can tell that no dimming applies;
    // it is passed to the icon at the start of the row.
    val alpha = if (isPressed) 0.6f else null

    // The 50dp corner radius turns any chip up to 100dp tall into a pill, and only outlined chips
    // get a 1dp border.
    Surface(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .padding(horizontal = SmallPadding)
            .clickable(
                interactionSource = mutableInteractionSource, indication = null
            ) {
                onClickListener()
            },
        shape = RoundedCornerShape(50.dp),
        color = backgroundColor,
        border = if (filled) null else BorderStroke(
            1.dp, (if (selected) {
                ThemeColors.selectedBorder
            } else {
                ThemeColors.unselectedBorder
            }).let { if (isPressed) it.copy(alpha = 0.6f) else it }
        )
    ) {
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = ChipDefaults.MinHeight)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Invoked with the Row as receiver, so the icon can use RowScope modifiers, and it
            // sits before the label.
            icon?.invoke(this, alpha)

            val textStyle = TextStyle(
                color = (if (filled) contentColorUnpressed else contentColor).let {
                    if (isPressed) it.copy(alpha = 0.6f) else it
                },
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.graphik_compact_regular)),
                letterSpacing = 0.16.sp,
                lineHeight = 20.8.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = name,
                textAlign = TextAlign.Center,
                style = textStyle
            )

        }
    }
}

/**
 * Draws nothing when count is zero or negative; otherwise a filled circle sits behind the number,
 * both centered in a Box.
 */
@Composable
fun FilterNumberIndicator(
    count: Int,
    selected: Boolean
) {
    if (count > 0) {
        // Keyed on `selected`, so the draw lambda is rebuilt only when the palette changes; radius
        // is half the canvas height, so the 20dp canvas gets a 10dp radius that fills it exactly.
        val onDrawCircle: DrawScope.() -> Unit = remember(selected) {
            {
                drawCircle(color = if (selected) ThemeColors.filterIndicatorSelected else ThemeColors.filterIndicatorUnselected, radius = size.height / 2)
            }
        }

        Box(
            modifier = Modifier.padding(start = 6.dp, end = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            Canvas(
                modifier = Modifier.size(20.dp),
                onDraw = onDrawCircle,
            )

            Text(
                text = "$count",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 10.sp,
                    fontFamily = FontFamily(Font(R.font.graphik_compact_medium)),
                    textAlign = TextAlign.Center,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }
    }
}

/**
 * Because padding is applied after clickable, the ripple covers the full item including its
 * horizontal padding, while the text, chevron and divider are inset by LargePadding.
 */
@Composable
fun FilterRedirectionItem(
    selected: Boolean,
    text: String,
    icon: (@Composable () -> Unit)? = null,
    verticalPadding: Dp,
    onClickListener: () -> Unit
) {
    // A remembered source paired with `ripple()` so the press ripple persists across
    // recompositions.
    val mutableInteractionSource = remember { MutableInteractionSource() }
    val rippleIndication = ripple()

    Box(
        modifier = Modifier
            .clickable(
                mutableInteractionSource,
                rippleIndication
            ) {
                onClickListener()
            }
            .padding(horizontal = LargePadding)
    ) {
        Row(
            modifier = Modifier.padding(vertical = verticalPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) takes all width left after the chevron, pushing the chevron to the end;
            // the optional icon follows the text directly.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val textStyle = TextStyle(
                    color = if (selected) {
                        ThemeColors.selectedText
                    } else {
                        ThemeColors.unselectedText
                    },
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.graphik_compact_regular)),
                    letterSpacing = 0.16.sp,
                    lineHeight = 20.8.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
                Text(
                    text = text,
                    style = textStyle
                )

                icon?.invoke()
            }
            // The chevron has no content description and shares the text's tint for the current
            // state.
            Icon(
                painterResource(R.drawable.ic_account_chevron),
                contentDescription = null,
                Modifier,
                if (selected) {
                    ThemeColors.selectedText
                } else {
                    ThemeColors.unselectedText
                }
            )
        }
        // Aligned to the Box's bottom edge, it lies below the row's vertical padding and within
        // the horizontal inset.
        Divider(Modifier.align(Alignment.BottomCenter), color = if (selected) {
            ThemeColors.selectedDivider
        } else {
            ThemeColors.unselectedDivider
        })
    }
}

/**
 * A divider above a full-width outline button; `selected` and `enabled` are passed straight to
 * TlrOutlineButton along with the label resource.
 */
@Composable
fun FilterResetView(
    selected: Boolean,
    enabled: Boolean,
    @StringRes labelRes: Int,
    onClickListener: () -> Unit
) {
    Column {
        // Top padding comes before horizontal, so the divider is spaced from content above and
        // inset on both sides.
        Divider(
            Modifier
                .padding(top = LargePadding)
                .padding(horizontal = LargePadding), color = if (selected) {
                ThemeColors.selectedDivider
            } else {
                ThemeColors.unselectedDivider
            })
        // The button's padding is applied after fillMaxWidth, so it spans the width minus
        // LargePadding on every side.
        TlrOutlineButton(
            Modifier
                .fillMaxWidth()
                .padding(LargePadding),
            selected,
            enabled,
            labelRes
        ) {
            onClickListener()
        }
    }
}

/**
 * A controlled switch: it only changes position when the caller passes a new `checked` value.
 */
@Composable
fun FilterSwitch(
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Both thumbs are white, and the track alphas are 1f so the track colors show at full strength
    // in both states.
    Switch(
        checked,
        // Toggles from the current state instead of using the value reported by the switch
        onCheckedChange = {
            onCheckedChange(!checked)
        },
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = Color.White,
            checkedTrackColor = ThemeColors.switchCheckedTrack,
            checkedTrackAlpha = 1f,
            uncheckedThumbColor = Color.White,
            uncheckedTrackColor = ThemeColors.switchUncheckedTrack,
            uncheckedTrackAlpha = 1f
        )
    )
}
