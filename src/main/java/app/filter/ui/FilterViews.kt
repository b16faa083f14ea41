/*
 * Builds the Compose content of a program filter sheet: section titles, an on/off switch row, and
 * a default view that stacks them with entries leading to sub-screens. FilterDefaultView reads the
 * filter state observed from FilterViewModel and passes its switch status to FilterSwitchView.
 * Toggling the switch saves a copy of the current filter through the view model's filter service,
 * and tapping an entry pushes a FilterScreen. In the title and switch row, enabled only chooses
 * colours; whether the switch takes taps depends on the mode.
 */
package app.filter.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenrabex.fr.R
import com.fenrabex.fr.features.ptv.service.Filter

import guide.filter.SwitchStatus as FilterMode
import guide.filter.FilterScreen
import guide.filter.FilterViewModel
import ui.channelpicker.ChannelPickerViewModel
import theme.ThemeColors

/**
 * Shared 16 dp spacing, used below section titles, around the switch row, and as the vertical
 * padding of every entry in FilterDefaultView.
 */
private val padding = 16.dp

/**
 * Draws a section heading with 40 dp above and 16 dp below the text. The divider is aligned to the
 * bottom of the Box, so it sits under that bottom padding rather than touching the text.
 */
@Composable
fun FilterCategoryTitle(@StringRes titleRes: Int, enabled: Boolean) {
    Box(modifier = Modifier.padding(horizontal = LargePadding)) {
        Text(
            text = stringResource(titleRes),
            modifier = Modifier.padding(top = 40.dp, bottom = padding),
            style = TextStyle(
                color = if (enabled) ThemeColors.titleEnabled else ThemeColors.titleDisabled,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.graphik_compact_semibold)),
                letterSpacing = 0.16.sp, lineHeight = 20.8.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
        Divider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = if (enabled) ThemeColors.dividerEnabled else ThemeColors.dividerDisabled
        )
    }
}

/**
 * Lays out the filter sheet's main page: the switch, note and genre entries with selection counts,
 * a display section, and a channel customisation entry.
 */
@Composable
internal fun FilterDefaultView(
    enabled: Boolean,
    filterViewModel: FilterViewModel,
    channelViewModel: ChannelPickerViewModel
) {
    // Until the LiveData holds a value this returns before emitting anything, so the sheet stays
    // blank on that composition.
    val state = filterViewModel.filterState.observeAsState().value ?: return
    // The column is at least 359 dp tall even with little content, and scrolls when its content is
    // taller than the space it gets.
    val modifier = Modifier
        .heightIn(min = 359.dp)
        .verticalScroll(rememberScrollState())
    Column(modifier, Arrangement.Top) {
        // The lambda receives the new checked value from the switch.
        FilterSwitchView(enabled, state.switchStatus) {
            filterViewModel.apply {
                // If the service has no filter yet, the toggle is dropped and nothing is saved.
                val filter = filterService.filter.value ?: return@FilterSwitchView
                // Only isActive changes; every other field of the stored filter is kept by copy.
                filterService.saveFilter(filter.copy(isActive = it))
            }
        }
        // The badge gets the number of selected notes, for example 3 for three notes, plus whether
        // the mode is ACTIVE.
        FilterRedirectionItem(
            selected = enabled,
            text = stringResource(R.string.program_filter_bottom_sheet_note),
            icon = {
                FilterNumberIndicator(
                    state.selectedFilterNoteList.size,
                    state.switchStatus == FilterMode.ACTIVE
                )
            },
            verticalPadding = padding,
            onClickListener = { filterViewModel.pushScreen(FilterScreen.NoteScreen.instance) }
        )
        // Same as the note entry, but counting selected types.
        FilterRedirectionItem(
            selected = enabled,
            text = stringResource(R.string.program_filter_bottom_sheet_genre),
            icon = {
                FilterNumberIndicator(
                    state.selectedTypes.size,
                    state.switchStatus == FilterMode.ACTIVE
                )
            },
            verticalPadding = padding,
            onClickListener = { filterViewModel.pushScreen(FilterScreen.GenreScreen.instance) },
        )
        FilterCategoryTitle(R.string.program_filter_bottom_sheet_display, enabled)
        // With a null icon, the entry is passed no trailing content at all.
        FilterRedirectionItem(
            selected = enabled,
            text = stringResource(R.string.program_filter_bottom_sheet_customize),
            // Only shown when the user has customized the channel list
            icon = if (channelViewModel.userChannelsService.hasCustomChannels()) {
                { Icon(painterResource(R.drawable.ic_circle_check), contentDescription = null) }
            } else null,
            verticalPadding = padding,
            onClickListener = { filterViewModel.pushScreen(FilterScreen.ChannelsScreen.instance) }
        )
        Spacer(Modifier.height(40.dp))
    }
}

/**
 * Shows the filter title, a subtitle taken from the mode, and a switch on one row, with a divider
 * at the bottom.
 */
@Composable
fun FilterSwitchView(enabled: Boolean, mode: FilterMode, onCheckedChange: (Boolean) -> Unit) {
    Box(modifier = Modifier.padding(horizontal = LargePadding)) {
        Row(
            modifier = Modifier.padding(vertical = padding),
            Arrangement.Start, Alignment.CenterVertically
        ) {
            // Weight 1 gives the text column all width left after the switch, which keeps the
            // switch at the row's end.
            Column(Modifier.weight(1F), Arrangement.Top) {
                Text(
                    text = stringResource(R.string.program_filter_bottom_sheet_itemfilter_title),
                    style = TextStyle(
                        color = if (enabled) ThemeColors.titleEnabled else ThemeColors.titleDisabled,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.graphik_compact_semibold)),
                        letterSpacing = 0.16.sp, lineHeight = 20.8.sp,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )
                // Each mode supplies its own subtitle string through titleRes.
                Text(
                    text = stringResource(mode.titleRes),
                    style = TextStyle(
                        color = if (enabled) ThemeColors.subtitleEnabled else ThemeColors.subtitleDisabled,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.graphik_compact_regular)),
                        letterSpacing = 0.14.sp, lineHeight = 18.2.sp
                    )
                )
            }
            // The switch state comes from the mode, not from enabled; only the EMPTY mode disables
            // it.
            FilterSwitch(
                checked = mode.checked,
                enabled = mode != FilterMode.EMPTY,
                onCheckedChange = onCheckedChange
            )
        }
        // The divider is aligned to the Box bottom, below the row's vertical padding.
        Divider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = if (enabled) ThemeColors.dividerEnabled else ThemeColors.dividerDisabled
        )
    }
}
