/*
 * Shows the user's channel list inside the filter flow, where channels can be ticked, dragged into
 * a new order, added or reset. FilterChannelList reads the rows from ChannelPickerViewModel and
 * renders them through ChannelItem. A long-press drag rewrites userChannelItems on each move, and
 * only when the drag ends are the checked channels saved in their new order. The isLoading flag is
 * shared with the reset path: the reset dialog sets it before refreshing, and the LaunchedEffect
 * scrolls the list back to the top and clears it. Visibility of the reset dialog lives in a
 * remembered state that both the button and FilterResetDialog write.
 */
package addchannel.ui

import androidx.annotation.StringRes
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import com.fenrabex.fr.features.ptv.service.Channel
import guide.filter.ChannelUiModel
import guide.filter.FilterScreen
import guide.filter.FilterViewModel
import org.burnoutcrew.reorderable.ItemPosition
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
import ui.channelpicker.ChannelPickerViewModel
import app.ui.critique.TlrOutlineButton
import app.filter.ui.LargePadding
import illustration.reusableIllustration
import events.ViewEvent
import app.rating.conditionalModifier
import theme.ThemeColors

@Composable
internal fun FilterChannelList(darkMode: Boolean, filterViewModel: FilterViewModel, channelViewModel: ChannelPickerViewModel, picasso: Picasso) {

    // Runs for every position the dragged row passes, not once per drag. It skips the move if
    // either index is past the last row. Otherwise it moves the row in a mutable copy and
    // publishes that copy through userChannelItems so the LazyColumn recomposes. For example, with
    // [A,B,C,D] and a move from 0 to 2, removeAt(0) returns A and leaves [B,C,D], and add(2, A)
    // gives [B,C,A,D].
    val onMove: (ItemPosition, ItemPosition) -> Unit =
            { fromItem, toItem ->
                synchronized(channelViewModel.getChannels()) {
                    if (fromItem.index <= channelViewModel.getChannels().size - 1
                            && toItem.index <= channelViewModel.getChannels().size - 1) {
                        val list: MutableList<ChannelUiModel> = channelViewModel.getChannels().toMutableList()
                        list.add(toItem.index, list.removeAt(fromItem.index))
                        channelViewModel.userChannelItems.value = list
                    }
                }
            }

    // Ignores the drag's start and end indices and saves the whole current order at once.
    // Unchecked rows are filtered out, and mapNotNull drops any row without a channel, so the
    // saved list can be shorter than what is shown.
    val onDragEnd: (Int, Int) -> Unit = { _, _ ->
        synchronized(channelViewModel.getChannels()) {
            channelViewModel.userChannelsService.saveUserChannels(channelViewModel.getChannels().filter { it.checked }.mapNotNull { it.channel })
        }
    }

    // canDragOver always returns true, so every row, checked or not, is a valid drop target.
    val channelDragState: ReorderableLazyListState = rememberReorderableLazyListState(
            onMove = onMove,
            canDragOver = { _, _ -> true },
            onDragEnd = onDragEnd
    )

    // Stays remembered across recompositions so the dialog stays open until FilterResetDialog sets
    // it back to false.
    val showAlertDialog = remember { mutableStateOf<Boolean>(false) }
    // The effect key is a constant, so the scroll restarts only when this block leaves composition
    // and re-enters, which happens each time isLoading goes from false back to true.
    if (channelViewModel.isLoading.value) {
        LaunchedEffect(key1 = "channelScrollToTop") {
            channelDragState.listState.scrollToItem(0, 0)
            channelViewModel.isLoading.value = false
        }
    }

    Column(verticalArrangement = Arrangement.Top) {
        AddChannelItem(darkMode, onClickListener = {
            filterViewModel.pushScreen(FilterScreen.AddChannelsScreen.instance)
        })
        // Shown only when the count equals the maximum exactly; a list above the maximum shows no
        // warning.
        if (channelViewModel.getChannels().size == channelViewModel.getMaxSelectedChannels()) {
            ChannelWarningView(
                    darkMode = darkMode,
                    labelId = R.string.program_filter_channel_max_warning)
        }
        // weight(1f) makes the empty view fill the space between the add row and the reset button,
        // and verticalScroll lets its content scroll if that space is too short.
        if (channelViewModel.getChannels().isEmpty()) {
            ChannelEmptyView(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                    darkMode = darkMode)
        } else {
            // Rows are keyed by channel id so that ReorderableItem and the drag state follow the
            // same row while it moves. Compose LazyColumn rejects duplicate keys, so ids must be
            // unique in the list.
            LazyColumn(
                    modifier = Modifier.weight(1f).background(color = if(darkMode) ThemeColors.backgroundDark else ThemeColors.backgroundLight)
                        .reorderable(channelDragState),
                    state = channelDragState.listState,
                    content = {
                        items(
                                items = channelViewModel.getChannels(),
                                key = { it.channel.id },
                                contentType = { "channel" },
                                itemContent = { channel ->
                                    ReorderableItem(channelDragState, key = channel.channel.id) { isDragging ->
                                        val elevation = animateDpAsState(if (isDragging) 16.dp else 0.dp)
                                        // checked is passed twice, once as the checkbox state and
                                        // once as showReorderIcon, so only checked rows show the
                                        // reorder handle. Every row can still be dragged by long
                                        // press. The elevation animates from 0 to 16 dp while the
                                        // row is being dragged.
                                        ChannelItem(darkMode, channel.channel, channelDragState, elevation, channel.checked, picasso, channel.checked, onCheckedChange = SaveChannelsAction(channelViewModel, channel))
                                    }
                                }
                        )
                    })
        }

        Divider(modifier = Modifier.fillMaxWidth(), color = if(darkMode) ThemeColors.dividerDark else ThemeColors.dividerLight)
        // The reset button does nothing destructive itself; it only opens the confirmation dialog.
        // darkMode is passed as its selected flag.
        TlrOutlineButton(modifier = Modifier
                .fillMaxWidth()
                .padding(LargePadding), selected = darkMode, enabled = true, labelRes = R.string.program_filter_channel_filter_reset, onClickListener = {
            showAlertDialog.value = true
        })
        if (showAlertDialog.value) {
            // Sets isLoading before refreshing so that, once the list is reloaded, the
            // LaunchedEffect above scrolls back to the first row. saveUserChannels is called with
            // null, not an empty list, before refreshUserChannels.
            FilterResetDialog(darkMode, showAlertDialog, onResetListener = {
                channelViewModel.isLoading.value = true
                channelViewModel.userChannelsService.saveUserChannels(null)
                channelViewModel.isLoading.value = true
                channelViewModel.refreshUserChannels()
            })
        }
    }
}

/**
 * The whole column, including the divider under it, is the click target that opens the
 * add-channels screen.
 */
@Composable
fun AddChannelItem(darkMode: Boolean, onClickListener: () -> Unit) {
    Column(modifier = Modifier
            .verticalScroll(rememberScrollState())
            .clickable {
                onClickListener()
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
        Row(modifier = Modifier
                .padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically) {
            Text(text = stringResource(R.string.my_program_my_channels_add),
                    modifier = Modifier
                            .padding(end = 16.dp),
                    style = TextStyle(
                            fontFamily = FontFamily(Font(R.font.graphik_compact_semibold)),
                            fontSize = 16.sp,
                            lineHeight = 20.8.sp,
                            color = if(darkMode) ThemeColors.textDark else ThemeColors.textLight,
                            letterSpacing = 0.16.sp,
                            platformStyle = PlatformTextStyle(
                                    false)
                    ))
            // Tint is Unspecified so the drawable keeps its own colours; the theme only chooses
            // between the dark and light drawables.
            Icon(painter = painterResource(if(darkMode) R.drawable.ic_channel_add_dark else R.drawable.ic_channel_add), contentDescription = null,
                    modifier = Modifier
                            .size(40.dp),
                    tint = Color.Unspecified)
        }
        Divider(color = if(darkMode) ThemeColors.dividerDark else ThemeColors.dividerLight)
    }
}

/**
 * A single channel row with checkbox, logo, title, optional reorder handle and a bottom divider.
 * The long-press drag detector is attached only when a ReorderableLazyListState is given, so
 * passing null gives a row that can be tapped but not dragged. The shadow reads elevation on every
 * recomposition, which lets the caller animate it. Tapping anywhere on the row calls
 * onCheckedChange.
 */
@Composable
fun ChannelItem(darkMode: Boolean, item: Channel, reorderableState: ReorderableLazyListState?, elevation: State<Dp>, checked: Boolean, picasso: Picasso, showReorderIcon: Boolean, onCheckedChange: () -> Unit) {
    Column(modifier = Modifier
            .conditionalModifier(reorderableState != null) {
                detectReorderAfterLongPress(reorderableState ?: throw Exception("Cannot happen : reorderableState is null"))
            }
            .clickable { onCheckedChange() }
            .shadow(elevation = elevation.value)
            .fillMaxWidth()
            .background(color = if(darkMode) ThemeColors.backgroundDark else ThemeColors.backgroundLight)
            .padding(horizontal = LargePadding),
            verticalArrangement = Arrangement.Center) {
        Row(modifier = Modifier.padding(vertical = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
            ItemCheckBox(darkMode, checked)
            // Remembered for each row so the logo background survives recomposition. It starts
            // with the theme placeholder, and the illustration's events change it later.
            val itemColor: MutableState<Color> = remember {
                mutableStateOf(if(darkMode) ThemeColors.logoBackgroundDark else ThemeColors.logoBackgroundLight)
            }
            reusableIllustration(modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .background(itemColor.value, shape = RoundedCornerShape(4.dp))
                    .size(48.dp)
                    .padding(6.dp),
                    illustration = item.logo, inDarkMode = darkMode, onEvent = {
                itemColor.value = if (it is ViewEvent.Loaded) {
                    // Switches to the loaded background only on a Loaded event; any other event
                    // puts the theme placeholder back.
                    ThemeColors.logoBackgroundLoaded
                } else {
                    if(darkMode) {
                        ThemeColors.logoBackgroundDark
                    } else {
                        ThemeColors.logoBackgroundLight
                    }
                }
            })
            // weight(1f) gives the title all the width between the logo and the reorder handle,
            // and text longer than two lines is cut with an ellipsis.
            Text(text = item.title,
                    color = Color.Unspecified,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(
                            fontFamily = FontFamily(Font(R.font.graphik_compact_regular)),
                            fontSize = 14.sp,
                            color = if(darkMode) ThemeColors.textDark else ThemeColors.textLight
                    ))
            if (showReorderIcon) {
                ReorderIconView(if(darkMode) ThemeColors.iconDark else ThemeColors.iconLight)
            }
        }
        Divider(color = if(darkMode) ThemeColors.dividerDark else ThemeColors.dividerLight)
    }
}

/**
 * Only displays the state and handles no clicks; ticking a channel goes through the row's
 * clickable in ChannelItem. The checked icon keeps its own colours, while the unchecked icon is
 * tinted to match the theme.
 */
@Composable
fun ItemCheckBox(darkMode: Boolean, checked: Boolean) {
    val iconResource = if (checked) {
        R.drawable.ic_channel_checked
    } else {
        R.drawable.ic_channel_unchecked
    }
    Icon(painter = painterResource(iconResource), contentDescription = null,
            modifier = Modifier, tint = if (checked) Color.Unspecified else if(darkMode) {
        ThemeColors.iconDark
    } else {
        ThemeColors.iconLight
    })
}

/**
 * Draws the drag-handle icon in the colour passed in; the drag gesture itself is attached to the
 * whole row in ChannelItem, not to this icon.
 */
@Composable
fun ReorderIconView(color: Color) {
    Icon(painter = painterResource(R.drawable.ic_channel_reorder), contentDescription = null,
            modifier = Modifier, tint = color)
}

/**
 * Full-width banner with a warning icon and a text taken from a string resource id.
 * FilterChannelList uses it for the maximum-channels message.
 */
@Composable
fun ChannelWarningView(darkMode: Boolean, @StringRes labelId: Int) {
    Row(modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .background(color = if(darkMode) ThemeColors.warningBackgroundDark else ThemeColors.warningBackgroundLight)
            .padding(horizontal = LargePadding, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically) {
        Icon(painter = painterResource(R.drawable.ic_channel_warning), contentDescription = null,
                modifier = Modifier, tint = Color.Unspecified)
        Text(text = stringResource(labelId),
                color = Color.Unspecified,
                modifier = Modifier.padding(start = 16.dp),
                textAlign = TextAlign.Start,
                style = TextStyle(
                        fontFamily = FontFamily(Font(R.font.graphik_compact_regular)),
                        fontSize = 16.sp,
                        color = if(darkMode) ThemeColors.warningTextDark else ThemeColors.warningTextLight
                ))
    }
}

/**
 * The caller's modifier controls size, weight and scrolling; this view only centres an icon and a
 * message inside it.
 */
@Composable
fun ChannelEmptyView(modifier: Modifier, darkMode: Boolean) {
    Column(modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(painter = painterResource(if(darkMode) R.drawable.ic_channel_empty_dark else R.drawable.ic_channel_empty), contentDescription = null,
                modifier = Modifier, tint = Color.Unspecified)
        Text(text = stringResource(R.string.program_filter_channel_empty_warning),
                modifier = Modifier.padding(LargePadding),
                textAlign = TextAlign.Center,
                style = TextStyle(
                        fontFamily = FontFamily(Font(R.font.graphik_compact_regular)),
                        fontSize = 16.sp,
                        lineHeight = 20.8.sp,
                        color = if(darkMode) ThemeColors.textDark else ThemeColors.textLight,
                        letterSpacing = 0.16.sp
                ))
    }
}

/**
 * Closing the dialog through the outside tap, the back action or Cancel only clears
 * openDialogResetState. Confirming runs onResetListener first and then clears the same state, so
 * the reset has already been triggered when the dialog disappears.
 */
@Composable
fun FilterResetDialog(darkMode: Boolean, openDialogResetState: MutableState<Boolean>, onResetListener: () -> Unit) {
    val dismissDialogAction: () -> Unit = { openDialogResetState.value = false }
    val confirmDismissAction: () -> Unit = {
        onResetListener()
        openDialogResetState.value = false
    }
    AlertDialog(
            onDismissRequest = dismissDialogAction,
            confirmButton = {
                TextButton(onClick = confirmDismissAction) {
                    Text(text = stringResource(R.string.program_filter_channel_filter_dialog_reset_ok), color = if(darkMode) ThemeColors.textDark else ThemeColors.textLight)
                }
            },
            dismissButton = {
                TextButton(onClick = dismissDialogAction) {
                    Text(text = stringResource(R.string.program_filter_channel_filter_dialog_cancel), color = if(darkMode) ThemeColors.textDark else ThemeColors.textLight)
                }
            },
            title = {
                Text(text = stringResource(R.string.program_filter_channel_filter_dialog_reset_title), color = if(darkMode) ThemeColors.textDark else ThemeColors.textLight)
            },
            text = {
                Text(text = stringResource(R.string.program_filter_channel_filter_dialog_reset_desc), color = if(darkMode) ThemeColors.textDark else ThemeColors.textLight)
            }, backgroundColor = if (darkMode) ThemeColors.backgroundDark else ThemeColors.backgroundLight)
}
