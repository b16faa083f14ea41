/*
 * Builds the Compose screen for adding channels to a filter. It shows a search field on top, then
 * either a package or category list chosen by a two-option segmented control, or a list of search
 * results. FilterAddChannelView reads the search state and the add-channel state from
 * ChannelPickerViewModel on each composition. It picks one of four display modes from whether
 * search is focused, whether the query is empty and whether any results came back.
 * AddChannelSegmentedControlButtons draws a pill-shaped track behind two SearchSegmentedButton
 * items and reports the tapped ChannelGroupType through its callback. Colors switch between
 * focused and unfocused theme values throughout.
 */
package addchannel.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.filter.ui.LargePadding
import app.rating.conditionalModifier
import theme.ThemeColors
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import guide.filter.FilterViewModel
import ui.channelpicker.ChannelGroupType
import ui.channelpicker.ChannelPickerViewModel

val contentPadding = 24.dp

/**
 * Stateless: which button looks selected comes only from segmentedButtonSelected. A tap only calls
 * onSegmentedButtonSelected, so the caller must update the state for the highlight to move.
 */
@Composable
fun AddChannelSegmentedControlButtons(
    isFocused: Boolean,
    segmentedButtonSelected: ChannelGroupType,
    onSegmentedButtonSelected: (ChannelGroupType) -> Unit
) {
    Column(modifier = Modifier.padding(horizontal = LargePadding)) {
        val backgroundColor = if (isFocused) ThemeColors.segmentedControlBackgroundFocused else ThemeColors.segmentedControlBackground
        val borderColor = if (isFocused) ThemeColors.segmentedControlBorderFocused else ThemeColors.segmentedControlBorder

        Box(modifier = Modifier.padding(vertical = 24.dp)) {
            // Drawn first inside the Box so it sits underneath as the track, with empty content.
            // The Row below overlaps it, and its 4dp padding keeps the 40dp buttons inside the
            // 48dp track (48 - 2 × 4 = 40).
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(50.dp)),
                color = backgroundColor,
                content = {}
            )
            Row(
                modifier = Modifier.padding(4.dp)
            ) {
                SearchSegmentedButton(
                    isFocused = isFocused,
                    selected = segmentedButtonSelected == ChannelGroupType.PACKAGE,
                    labelRes = R.string.program_filter_add_channel_bouquet,
                    onClickListener = {
                        onSegmentedButtonSelected(ChannelGroupType.PACKAGE)
                    }
                )
                SearchSegmentedButton(
                    isFocused = isFocused,
                    selected = segmentedButtonSelected == ChannelGroupType.CATEGORY,
                    labelRes = R.string.program_filter_add_channel_category,
                    onClickListener = {
                        onSegmentedButtonSelected(ChannelGroupType.CATEGORY)
                    }
                )
            }
        }
        // Uses the border color so the divider follows the same focus state as the track outline.
        Divider(color = borderColor)
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun FilterAddChannelView(
    searchAvailable: Boolean,
    filterViewModel: FilterViewModel,
    channelPickerViewModel: ChannelPickerViewModel,
    picasso: Picasso
) {
    val lazyListState = rememberLazyListState()
    // Read once per composition; both browse branches below use this snapshot of packages,
    // categories and the selected segment.
    val addChannelState = channelPickerViewModel.addChannelState.value
    Column(modifier = Modifier.fillMaxHeight()) {
        val searchState = channelPickerViewModel.getSearchState()
        val keyboardController = LocalSoftwareKeyboardController.current
        // Runs on every composition where search is unfocused, so the keyboard is dismissed as
        // soon as focus leaves the search field.
        if (!searchState.focused) {
            keyboardController?.hide()
        }
        SearchChannelView(
            highlighted = searchAvailable,
            state = searchState,
            channelViewModel = channelPickerViewModel
        )

        // Branch order matters: the empty-query checks come before the results check, so an empty
        // query never shows NoResults even when searchResults is empty. For example, focused with
        // query "" gives Focused, while unfocused with query "ab" and no results gives NoResults.
        val screenType = when {
            !searchState.focused && searchState.query.text.isEmpty() -> PtvItems.InitialResults
            searchState.focused && searchState.query.text.isEmpty() -> PtvItems.Focused
            searchState.searchResults.isEmpty() -> PtvItems.NoResults
            else -> PtvItems.Results
        }

        when (screenType) {
            // The initial and focused-but-empty states share the same browse list; they differ
            // only in how SearchChannelView draws itself.
            PtvItems.InitialResults,
            PtvItems.Focused -> {
                LazyColumn(state = lazyListState) {
                    // The header item always comes first, so the package or category rows start
                    // after it in the same lazy list and scroll with it.
                    item(content = AddChannelItemContent(searchAvailable, addChannelState, 0, channelPickerViewModel))
                    // Any other group type renders only the header item.
                    when (addChannelState.segmentedButtonSelected) {
                        ChannelGroupType.PACKAGE -> {
                            items(addChannelState.packages.size, itemContent = ChannelItemContent(addChannelState.packages, searchAvailable, filterViewModel))
                        }

                        ChannelGroupType.CATEGORY -> {
                            items(addChannelState.categories.size, itemContent = CategoryItems(addChannelState.categories, searchAvailable, 0, filterViewModel))
                        }
                        else -> {

                        }
                    }
                }
            }
            PtvItems.Results -> {
                // The warning appears only when the number of chosen channels equals the maximum
                // exactly. The NoResults branch repeats the same check, so the warning shows even
                // when the search finds nothing.
                if (channelPickerViewModel.getChannels().size == channelPickerViewModel.getMaxSelectedChannels()) {
                    ChannelWarningView(
                        searchAvailable,
                        R.string.program_filter_channel_max_warning
                    )
                }

                LazyColumn(state = lazyListState) {
                    // Row count comes from searchResults.size, and ChannelItems resolves each
                    // index against that same list.
                    items(searchState.searchResults.size, itemContent = ChannelItems(searchState.searchResults, searchAvailable, picasso, 0, channelPickerViewModel))
                }
            }
            PtvItems.NoResults -> {
                if (channelPickerViewModel.getChannels().size == channelPickerViewModel.getMaxSelectedChannels()) {
                    ChannelWarningView(
                        searchAvailable,
                        R.string.program_filter_channel_max_warning
                    )
                }
            }
            else -> {

            }
        }
    }
}

/**
 * Declared on RowScope so that weight(1f) can split the row evenly; with the two buttons above,
 * each takes half the width.
 */
@Composable
fun RowScope.SearchSegmentedButton(
    isFocused: Boolean,
    selected: Boolean,
    labelRes: Int,
    onClickListener: () -> Unit
) {
    val selectedContentColor: Color = if (isFocused) ThemeColors.segmentedButtonSelectedTextFocused else ThemeColors.segmentedButtonSelectedText
    val unselectedContentColor: Color = if (isFocused) ThemeColors.segmentedButtonTextFocused else ThemeColors.segmentedButtonText
    // The Surface color is unspecified, so an unselected button shows the track behind it, and
    // only the selected one gets its own fill from the modifier below.
    Surface(
        modifier = Modifier
            .height(40.dp)
            .weight(1.0F),
        color = Color.Unspecified,
        shape = CircleShape,
        content = {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = {
                            onClickListener()
                        }
                    )
                    .conditionalModifier(selected) {
                        // The fill and the 20dp horizontal padding are applied only when selected
                        // is true. The background is applied before the padding, so the colored
                        // area covers the padding as well.
                        background(ThemeColors.segmentedButtonSelectedBackground)
                            .padding(horizontal = 20.dp)
                    }
                    .fillMaxHeight()
            ) {
                // Font padding is turned off, so the 20.8sp line height alone sets the text's
                // vertical size, keeping the label centered in the 40dp button.
                Text(
                    text = stringResource(id = labelRes),
                    style = TextStyle(
                        fontFamily = FontFamily(Font(R.font.graphik_compact_regular)),
                        color = if (selected) selectedContentColor else unselectedContentColor,
                        fontSize = 16.sp,
                        lineHeight = 20.8.sp,
                        letterSpacing = 0.16.sp,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )
            }
        }
    )
}
