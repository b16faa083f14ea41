/*
 * Renders the channel picker: a select-all row with a switch above a lazy list of channels, plus a
 * warning when the stored selection sits at the limit. Both views read and write
 * ChannelPickerViewModel. The list comes from chooseChannelState. The select-all switch rewrites
 * that state, checks the merged selection against getMaxSelectedChannels() and then adds or
 * removes the affected channels through userChannelsService. The limit check runs before any state
 * change, so a request over the limit only sets maxChannelsState and leaves the view state and the
 * service untouched.
 */
package addchannel.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.filter.ui.FilterSwitch
import app.filter.ui.LargePadding
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import com.fenrabex.fr.features.ptv.service.Channel
import guide.filter.ChannelUiModel
import guide.filter.FilterMaxChannelState
import theme.ThemeColors
import ui.channelpicker.ChannelPickerViewModel
import ui.channelpicker.ChooseChannelViewState

@Composable
fun ChannelSelectAllView(
    isEnabled: Boolean,
    allChecked: Boolean,
    channelViewModel: ChannelPickerViewModel,
) {
    Column(
        Modifier.fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        Row(
            Modifier.padding(
                horizontal = LargePadding,
                vertical = 16.dp
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Colour follows isEnabled, and PlatformTextStyle(false) turns off the extra font
            // padding Android adds around text.
            val textStyle = TextStyle(
                color = if (isEnabled) ThemeColors.enabledText else ThemeColors.disabledText,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.graphik_compact_regular)),
                letterSpacing = 0.16.sp,
                lineHeight = 20.8.sp,
                platformStyle = PlatformTextStyle(false),
            )
            Text(
                stringResource(R.string.program_filter_choose_channel_select_all),
                Modifier.weight(1f),
                style = textStyle,
            )
            FilterSwitch(allChecked, true) { checked: Boolean ->
                val channels: List<ChannelUiModel> = channelViewModel.getChannels()
                // Locks on the list returned by getChannels(), the same expression
                // ToggleChannelAction locks on, so their read-check-write steps do not interleave
                // when both get the same list.
                synchronized(channels) {
                    // Every displayed channel is copied with the switch's new value, so the whole
                    // visible list flips at once.
                    val updatedChannels = channelViewModel.chooseChannelState.value.channels.toMutableList()
                        .map { ChannelUiModel(it.channel, checked) }
                    if (checked) {
                        // New states first, so they win over the stored ones with the same id
                        val mergedChannels = channelViewModel.getChannels().toMutableList()
                        mergedChannels.addAll(0, updatedChannels)
                        // distinctBy keeps the first entry per id. Example: limit 10, eight
                        // displayed channels turned on, four other checked ids stored, gives 12
                        // checked, an excess of 2, a warning and a return. If three of those
                        // stored ids are among the displayed ones, 9 are checked and the change
                        // proceeds.
                        val countChecked: Int = mergedChannels.distinctBy { it.channel.id }
                            .count { it.checked }
                        if (countChecked > channelViewModel.getMaxSelectedChannels()) {
                            // The warning carries the number of channels requested and how many of
                            // them exceed the limit.
                            channelViewModel.maxChannelsState.value = FilterMaxChannelState(
                                true,
                                updatedChannels.size,
                                countChecked - channelViewModel.getMaxSelectedChannels()
                            )
                            return@synchronized
                        }
                    }
                    // Select-all mirrors the switch; turning it off skips the limit check
                    // entirely.
                    channelViewModel.chooseChannelState.value = ChooseChannelViewState(checked, updatedChannels)
                    if (checked) {
                        channelViewModel.userChannelsService.addChannels(updatedChannels.map<ChannelUiModel, Channel>({ channelUiModel ->
                            channelUiModel.channel
                        }))
                    } else {
                        channelViewModel.userChannelsService.removeChannels(updatedChannels.map<ChannelUiModel, Channel>({ channelUiModel ->
                            channelUiModel.channel
                        }))
                    }
                }
            }
        }
        Divider(color = if (isEnabled) ThemeColors.enabledDivider else ThemeColors.disabledDivider)
    }
}

@Composable
fun FilterChooseChannelView(
    isEnabled: Boolean,
    channelViewModel: ChannelPickerViewModel,
    picasso: Picasso,
) {
    val chooseChannelViewState: ChooseChannelViewState = channelViewModel.chooseChannelState.value
    Column {
        // The warning shows only when the stored count equals the limit exactly.
        if (channelViewModel.getChannels().size == channelViewModel.getMaxSelectedChannels()) {
            ChannelWarningView(isEnabled, R.string.program_filter_channel_max_warning)
        }
        ChannelSelectAllView(isEnabled, chooseChannelViewState.selectAllChecked, channelViewModel)
        val state = rememberLazyListState()
        LazyColumn(Modifier.weight(1f), state) {
            val channels = chooseChannelViewState.channels
            // One item per channel in the state's list; the key mapper and item content are built
            // over that same list.
            items(channels.size, null, IndexedKeyMapper(NullKeyFunction, channels), ChannelListItems(channels, isEnabled, picasso, 0, channelViewModel))
        }
    }
}
