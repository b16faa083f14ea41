/*
 * Renders a pill-shaped search field for channels, followed by a divider, with colors switched by
 * the highlighted flag. Typing writes each edit straight into state.query, and focus changes go
 * into state.focused. The trailing slot shows a search glyph while the query is empty and a clear
 * button otherwise. Whenever the query text changes, a keyed effect passes it to
 * channelViewModel.searchChannels, so the view model is driven only by the text and not by
 * selection or cursor moves.
 */
package addchannel.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.filter.ui.LargePadding
import com.fenrabex.fr.R
import ui.channelpicker.ChannelPickerViewModel
import theme.ThemeColors

/**
 * The caller owns state; this composable reads query and writes both query and focused back into
 * it.
 */
@Composable
fun SearchChannelView(
    highlighted: Boolean,
    state: FilterState,
    channelViewModel: ChannelPickerViewModel
) {
    // Remembered so the same requester instance survives recomposition and stays attached to the
    // text field below.
    val focusRequester = remember { FocusRequester() }
    Column(Modifier.verticalScroll(rememberScrollState())) {
        Box(
            modifier = Modifier.padding(vertical = 12.dp)
        ) {
            // The 50.dp corner radius is larger than half of the 48.dp height, so the ends render
            // as full semicircles.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = LargePadding)
                    .height(48.dp)
                    .border(
                        border = BorderStroke(
                            width = 1.dp,
                            color = if (highlighted) ThemeColors.borderHighlighted else ThemeColors.border
                        ),
                        shape = RoundedCornerShape(50.dp)
                    ),
                color = if (highlighted) ThemeColors.surfaceHighlighted else ThemeColors.surface
            ) {
                // Children stack in order, so the hint is drawn first and the text field sits on
                // top of it, receiving touches while the hint shows through when the field is
                // empty.
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                    if (state.query.text.isEmpty()) {
                        SearchHint(highlighted)
                    }

                    // Built inside the composable body, so a new FontFamily is created on each
                    // recomposition of this block.
                    val fontFamily = FontFamily(
                        Font(R.font.graphik_compact_regular)
                    )
                    val color = if (highlighted) ThemeColors.contentHighlighted else ThemeColors.content
                    // The end padding of 50.dp keeps typed text clear of the trailing icon, which
                    // takes 4.dp of padding plus a 40.dp circle (44.dp) from the same edge,
                    // leaving a 6.dp gap.
                    BasicTextField(
                        value = state.query,
                        onValueChange = { value ->
                            state.query = value
                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .onFocusChanged { focusState ->
                                state.focused = focusState.isFocused
                            }
                            .focusRequester(focusRequester)
                            .padding(
                                start = LargePadding,
                                top = 12.dp,
                                end = 50.dp,
                                bottom = 12.dp
                            ),
                        textStyle = TextStyle(
                            color = color,
                            fontSize = 16.sp,
                            fontFamily = fontFamily,
                            lineHeight = 21.sp
                        ),
                        singleLine = true,
                        cursorBrush = SolidColor(color)
                    )
                }
            }
            // The trailing icon is a sibling of the Surface inside the outer Box, so it overlays
            // the field at CenterEnd instead of taking part in the text field's layout.
            if (state.query.text.isEmpty()) {
                Surface(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(
                            end = LargePadding
                        )
                        .padding(4.dp)
                        .size(40.dp),
                    shape = CircleShape,
                    color = if (highlighted) ThemeColors.surfaceHighlighted else ThemeColors.surface
                ) {
                    Box(
                        modifier = Modifier
                            .background(if (highlighted) ThemeColors.iconBackgroundHighlighted else ThemeColors.iconBackground)
                            .fillMaxHeight(),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            modifier = Modifier.size(30.dp),
                            painter = painterResource(R.drawable.ic_search),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                    }
                }
            } else {
                // The extra 12.dp of end padding on top of LargePadding insets the clear icon
                // further from the pill edge than the search circle.
                Icon(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 12.dp + LargePadding)
                        .clickable {
                            // Replacing the whole TextFieldValue clears both text and selection;
                            // the empty text brings back the hint and the search glyph and reruns
                            // the search effect with an empty string.
                            state.query = TextFieldValue("")
                        },
                    painter = painterResource(R.drawable.ic_bottomsheet_close),
                    contentDescription = null,
                    tint = if (highlighted) ThemeColors.contentHighlighted else ThemeColors.content
                )
            }
        }
        // Uses the same border color as the pill outline, so both follow the highlighted flag
        // together.
        Divider(color = if (highlighted) ThemeColors.borderHighlighted else ThemeColors.border)
    }

    // Keyed on the text only, so the effect runs once with the initial text and then relaunches
    // only when the text differs, cancelling any previous run; cursor or selection changes do not
    // trigger a search.
    LaunchedEffect(state.query.text) {
        channelViewModel.searchChannels(state.query.text)
    }
}

/**
 * Placeholder label shown by SearchChannelView only while the query is empty; it fills its parent
 * and starts at the same LargePadding inset as the typed text, so the hint and the text line up.
 */
@Composable
fun SearchHint(
    highlighted: Boolean
) {
    val fontFamily = FontFamily(
        Font(R.font.graphik_compact_regular)
    )
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = LargePadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Turning off font padding keeps the hint vertically centered in the row without the extra
        // space the platform would add above and below the glyphs.
        Text(
            modifier = Modifier.padding(end = 16.dp),
            text = stringResource(id = R.string.program_filter_add_channel_hint),
            style = TextStyle(
                color = if (highlighted)
                    Color(0x99FFFFFF)
                else
                    Color(0xFF737278),
                fontSize = 16.sp,
                fontFamily = fontFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}
