/*
 * Builds the by-channel program screen in Jetpack Compose: a horizontal strip of channels, a
 * divider, then a body chosen from the view model's screen state (loading, error with retry,
 * empty, or a scrolling list of broadcasts). PTVByChannelScreen reads the state, slots, filter and
 * extra elements from SlotSelectorViewModel and hands the built items to ContentState, which lays
 * them out and tracks which broadcast is on air. BroadcastItemLarge picks a stacked layout for XS
 * to M container styles and a side-by-side one for L and XL; both reuse the same illustration and
 * info composables. Dark or light styling follows viewModel.isEnabled() throughout, and clicking a
 * broadcast passes it to viewModel.setListener.
 */
package ptv.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.android.billingclient.api.toCritiqueRating
import com.fenrabex.fr.R
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import rallatro.AdvertisingHelper
import device.DeviceInfo
import device.DeviceInfo.ContainerStyle
import app.advertising.error.ErrorBuilder
import app.ptv.viewmodel.FabState
import app.rating.CritiqueRating
import app.rating.conditionalModifier
import app.rating.labelRes
import app.ui.critique.drawCritiqueIcon
import app.utils.CommonUtils
import fragment.visibility.FetchStatus
import illustration.reusableIllustration
import sizing.FittingMode
import theme.ThemeColors.backgroundDark
import theme.ThemeColors.backgroundLight
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

/**
 * Chooses the layout for one broadcast from the container style: XS, S and M get the stacked
 * mobile card, L and XL the row used on tablets.
 */
@Composable
fun BroadcastItemLarge(
    broadcast: ListItemUiModel.BroadcastUiModel,
    viewModel: SlotSelectorViewModel,
    containerStyle: ContainerStyle,
) {
    when (containerStyle) {
        ContainerStyle.XS, ContainerStyle.S, ContainerStyle.M -> {
            BroadcastItemLargeMobile(broadcast, viewModel)
        }

        ContainerStyle.L, ContainerStyle.XL -> {
            BroadcastItemLargeTablet(broadcast, viewModel)
        }

        else -> {}
    }
}

/**
 * Draws the broadcast picture fitted to the width on a dark or light background picked from
 * viewModel.isEnabled().
 */
@Composable
fun BroadcastItemLargeIllustration(
    broadcast: ListItemUiModel.BroadcastUiModel,
    viewModel: SlotSelectorViewModel,
    modifier: Modifier = Modifier,
) {
    val isDark = viewModel.isEnabled()
    val background = if (isDark) backgroundDark else backgroundLight
    // The background is drawn with rounded corners and the clip then cuts the picture itself to
    // the same 4 dp corners, so neither spills past the rounded box.
    val mod = modifier
        .background(background, RoundedCornerShape(4.dp))
        .clip(RoundedCornerShape(4.dp))
    reusableIllustration(mod, broadcast.broadcastIllustration, isDark, fitMode = FittingMode.WIDTH)
}

/**
 * Lays out the text part of a broadcast card from top to bottom: rating and label, a title of at
 * most two lines, progress, a metadata block (type, duration, live badge, Inédit and Replay tags),
 * then the flag row.
 */
@Composable
fun BroadcastItemLargeInfos(
    broadcast: ListItemUiModel.BroadcastUiModel,
    viewModel: SlotSelectorViewModel,
    modifier: Modifier = Modifier,
) {
    val isDark = viewModel.isEnabled()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        PTVBroadcastRatingAndLabel(isDark, broadcast)
        Text(
            text = broadcast.broadcastTitle,
            style = broadcastLargeTitleStyle(isDark),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        broadcastProgress(isDark, broadcast, Modifier, true)
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(top = 8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight makes this group take all width left over, so the live badge keeps
                // its own size at the right edge.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The type title and the dot after it appear only when broadcastTypeTitle is
                    // non-null; otherwise the row starts with the duration.
                    broadcast.broadcastTypeTitle?.let {
                        Text(
                            text = it,
                            style = broadcastLargeSubtitleStyle(isDark),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        PTVDot(isDark, modifier = Modifier.align(Alignment.CenterVertically))
                    }
                    // Duration shown as "1h05", "2h" or "45min"; empty when a date is missing
                    val start = broadcast.startDate
                    val end = broadcast.endDate
                    // The gap is taken as milliseconds, divided by 60000 into whole minutes
                    // (leftover seconds are dropped), then split into hours and minutes: a
                    // 65-minute gap gives hours 1 and minutes 5, so "1h05"; 120 minutes gives
                    // "2h"; 45 minutes has zero hours, so "45min".
                    val duration = if (start != null && end != null) {
                        val totalMinutes = (end.time - start.time) / 60000
                        val hours = totalMinutes / 60
                        val minutes = totalMinutes % 60
                        if (hours > 0L) {
                            // The %02d pattern pads minutes to two digits, which turns 5 into "05"
                            // rather than "5".
                            if (minutes > 0L) "%dh%02d".format(hours, minutes) else "${hours}h"
                        } else {
                            "${totalMinutes}min"
                        }
                    } else {
                        ""
                    }
                    Text(text = duration, style = broadcastLargeSubtitleStyle(isDark))
                }
                // The live badge is drawn only for live broadcasts; one border call is gated by
                // isDark and the other by its negation, giving a white outline in dark mode and a
                // black one otherwise.
                if (broadcast.isLive) {
                    Row(
                        modifier = Modifier
                            .conditionalModifier(isDark) { border(1.dp, Color.White, RoundedCornerShape(12.dp)) }
                            .conditionalModifier(!isDark) { border(1.dp, Color.Black, RoundedCornerShape(12.dp)) }
                            .height(24.dp)
                            .padding(start = 8.dp, end = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.Start),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_live_circle),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(1.dp)
                                .width(8.dp)
                                .height(8.dp),
                            contentScale = ContentScale.None
                        )
                        Text(
                            text = "Direct",
                            style = broadcastLargeLiveStyle(isDark),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
            // This row appears only when at least one tag applies; the dot between the tags is
            // drawn only when both Inédit and Replay hold.
            if (broadcast.isInedit || broadcast.isReplay) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (broadcast.isInedit) {
                        Text(text = "Inédit", style = broadcastLargeSubtitleStyle(isDark))
                        if (broadcast.isReplay) {
                            PTVDot(isDark)
                        }
                    }
                    if (broadcast.isReplay) {
                        Text(text = "Replay", style = broadcastLargeSubtitleStyle(isDark))
                    }
                }
            }
        }
        // The flag row is skipped when flagsFull is null, and FlagList itself draws nothing for an
        // empty list.
        broadcast.flagsFull?.let {
            FlagList(it, viewModel)
        }
    }
}

/**
 * Stacks a full-width picture above the info block inside one clickable column; a click hands the
 * broadcast to viewModel.setListener.
 */
@Composable
fun BroadcastItemLargeMobile(
    broadcast: ListItemUiModel.BroadcastUiModel,
    viewModel: SlotSelectorViewModel,
) {
    // Remembered so the same interaction source, and with it the ripple's pressed state, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val rippleIndication = ripple(
        color = rippleColor(viewModel.isEnabled())
    )

    // clickable comes before padding here, so the 24 dp vertical padding lies inside the touch
    // area and the ripple.
    Column(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = rippleIndication
            ) {
                viewModel.setListener(broadcast)
            }
            .padding(vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        BroadcastItemLargeIllustration(
            broadcast,
            viewModel,
            modifier = Modifier
                .aspectRatio(1.5f)
                .fillMaxWidth()
        )
        BroadcastItemLargeInfos(
            broadcast,
            viewModel,
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}

/**
 * Places a fixed 268 by 179 dp picture left of the info block, which takes the rest of the row
 * width through its weight.
 */
@Composable
fun BroadcastItemLargeTablet(
    broadcast: ListItemUiModel.BroadcastUiModel,
    viewModel: SlotSelectorViewModel,
) {
    // Padding precedes clickable here, so unlike the mobile card the 12 dp vertical margin is
    // outside the touch area and the default indication is used.
    Row(
        modifier = Modifier
            .padding(vertical = 12.dp)
            .clickable { viewModel.setListener(broadcast) },
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        BroadcastItemLargeIllustration(
            broadcast,
            viewModel,
            modifier = Modifier
                .width(268.dp)
                .height(179.dp)
        )
        BroadcastItemLargeInfos(
            broadcast,
            viewModel,
            modifier = Modifier
                .weight(1f)
        )
    }
}

/**
 * Shows the channels as a horizontal strip; each item's content comes from IndexedItemsContent,
 * whose returned function is called with the item scope and index.
 */
@Composable
fun ChannelList(
    channels: List<ListItemUiModel.ChannelUiModel>,
    viewModel: SlotSelectorViewModel
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState
    ) {
        itemsIndexed(channels) { index, _ ->
            IndexedItemsContent(channels, viewModel, coroutineScope, listState)(this, index)
        }

        // Bring the selected channel into view
        viewModel.label?.let {
            // Runs when viewModel.label is non-null: the selected slot's id is looked up in the
            // channel list. This code sits in the list content lambda, so it can launch a scroll
            // each time that lambda is evaluated.
            val selectedChannelId = viewModel.selectedSlot.value?.id
            val index = channels.indexOfFirst { it.id == selectedChannelId }
            // With no selected slot or no channel with a matching id, indexOfFirst gives -1 and no
            // scroll is started.
            if (index != -1) {
                coroutineScope.launch {
                    ScrollToItemRetry(listState, index, viewModel)(this)
                }
            }
        }
    }
}

/**
 * Shows the broadcast list for the selected channel, keeps the index of the on-air broadcast up to
 * date and scrolls to the highlighted item on request.
 */
@Composable
fun ContentState(
    containerStyle: ContainerStyle,
    items: List<ListItemUiModel>,
    viewModel: SlotSelectorViewModel,
    modifier: Modifier = Modifier,
    deviceInfo: DeviceInfo,
    errorBuilder: ErrorBuilder,
    shouldScrollToTop: MutableState<Boolean>,
    onFabStateChange: (FabState) -> Unit,
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    listState.setupOnScrollListener(onFabStateChange)

    // Index of the broadcast currently on air, refreshed every minute
    val selectedProgramIndex = remember { mutableIntStateOf(-1) }
    // Keyed on items, so the loop is cancelled and restarted whenever the list changes, and it
    // stops when this composable leaves. It scans for the first broadcast marked on air every
    // 60000 ms, one minute; the index stays -1 when none is on air.
    LaunchedEffect(items) {
        while (true) {
            val index =
                items.indexOfFirst { it is ListItemUiModel.BroadcastUiModel && it.isOnAir }
            if (selectedProgramIndex.intValue != index) {
                selectedProgramIndex.intValue = index
            }
            delay(60000L)
        }
    }

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(getBroadcastColumnPadding(containerStyle)),
        state = listState,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each row is built by IndexedProgramItemsContent, which receives the on-air index state
        // together with the items, view model and style.
        itemsIndexed(items) { index, _ ->
            IndexedProgramItemsContent(
                items,
                selectedProgramIndex,
                viewModel,
                containerStyle,
                0,
                deviceInfo,
                errorBuilder,
                items
            )(this, index)
        }

        // While showDialog is true, a scroll to the highlighted item is launched from the list
        // content, so it may be launched again whenever that content is re-evaluated.
        if (viewModel.showDialog.value) {
            coroutineScope.launch {
                scrollToHighlighted(items, listState, shouldScrollToTop)
            }
        }
    }

    // Keyed on the flag's value, so the effect reruns each time it changes but only scrolls when
    // it has become true; the MutableState itself goes to scrollToHighlighted.
    LaunchedEffect(shouldScrollToTop.value) {
        if (shouldScrollToTop.value) {
            coroutineScope.launch {
                scrollToHighlighted(items, listState, shouldScrollToTop)
            }
        }
    }
}

/**
 * Shows a horizontal row of flag illustrations, each built by IllustrationListItem; an empty list
 * returns before anything is drawn.
 */
@Composable
fun FlagList(
    flags: List<ReusableIllustrationConfiguration>,
    viewModel: SlotSelectorViewModel,
) {
    val listState = rememberLazyListState()
    if(flags.isEmpty()) return
    LazyRow(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        itemsIndexed(flags){ index, _ ->
            IllustrationListItem(flags, viewModel)(this, index)
        }
    }
}

/**
 * Draws the critique icon and its text label in one row, or nothing at all when the item has no
 * rating.
 */
@Composable
fun PTVBroadcastRatingAndLabel(
    isDark: Boolean,
    item: ListItemUiModel.BroadcastUiModel,
    modifier: Modifier = Modifier
) {
    if (!item.hasRating) return
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A missing rating or one that toCritiqueRating cannot convert gives null; the icon is
        // still drawn with null and the label falls back to R.string.hidden_label.
        val rating: CritiqueRating? = item.rating?.toCritiqueRating()
        drawCritiqueIcon(Modifier, rating)
        val label = stringResource(rating?.labelRes ?: R.string.hidden_label)
        Text(
            text = label,
            style = ratingLabelStyle(isDark),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Entry point of the screen: the channel strip and divider always show, and the area below is
 * picked from the view model's state. Toasts come from the view model's message stream.
 */
@Composable
fun PTVByChannelScreen(
    viewModel: SlotSelectorViewModel,
    advertisingHelper: AdvertisingHelper,
    deviceInfo: DeviceInfo,
    errorBuilder: ErrorBuilder,
    shouldScrollToTop: MutableState<Boolean>,
    onFabStateChange: (FabState) -> Unit,
) {
    val state = viewModel.state.value
    val context = LocalContext.current
    // The container style is resolved from the current context and decides the item layout and
    // several state screens below.
    val containerStyle = viewModel.resolveSlot(context)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(if (viewModel.isEnabled()) 0xFF1C1A26 else 0xFFFFFFFF)),
        verticalArrangement = Arrangement.Top,
    ) {
        val channels = viewModel.availableSlots.value
        val filter = viewModel.selectedItem.value
        val additionalElements = viewModel.additionalElements.value
        ChannelList(channels, viewModel)
        customDivider(viewModel.isEnabled(), false)

        when (state) {
            is PtvScreenState.LoadingState -> {
                screenLoadingState(
                    viewModel.isEnabled(),
                    Modifier.weight(1f)
                )
            }

            is PtvScreenState.ErrorState -> {
                // The retry action re-requests data for the selected slot, passing an empty string
                // as the id when no slot is selected.
                screenErrorState(
                    state.error,
                    containerStyle,
                    viewModel.isEnabled()
                ) {
                    val reloadChannelId = viewModel.selectedSlot.value?.id ?: ""
                    viewModel.setItemValue(FetchStatus.RETRY, reloadChannelId)
                }
            }

            is PtvScreenState.ContentState -> {
                // The id list holds at most one entry, the selected slot's id, and is empty when
                // no slot is selected.
                val channelIds = viewModel.selectedSlot.value?.id?.let { listOf(it) } ?: emptyList()
                val items = buildContentItems(
                    advertisingHelper,
                    state.broadcasts,
                    channelIds,
                    filter,
                    additionalElements
                )
                // A content state whose built list is empty, for example after filtering, shows
                // the empty-program screen instead of an empty list.
                if (items.isEmpty()) {
                    emptyProgramState(
                        containerStyle,
                        viewModel.isEnabled(),
                        Modifier.weight(1f)
                    )
                } else {
                    ContentState(
                        containerStyle,
                        items,
                        viewModel,
                        Modifier.weight(1f),
                        deviceInfo,
                        errorBuilder,
                        shouldScrollToTop,
                        onFabStateChange
                    )
                }
            }

            else -> {}
        }
    }

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves; each message goes to a ToastEmitter made with the context captured at that
    // time.
    LaunchedEffect(Unit) {
        viewModel.messages.collect(ToastEmitter(context))
    }
}

/**
 * Draws the small 3 dp dot used between metadata texts, nudged down 3 dp, with a tint picked by
 * isDark.
 */
@Composable
fun PTVDot(
    isDark: Boolean,
    modifier: Modifier = Modifier
) {
    Icon(
        painter = painterResource(R.drawable.ic_dot),
        contentDescription = null,
        modifier = modifier
            .padding(top = 3.dp)
            .width(3.dp)
            .height(3.dp),
        tint = Color(if (isDark) 0x96FFFFFF else 0x96737278)
    )
}

/**
 * Draws one 48 dp channel tile with its logo inside a clickable padded area; the border shows only
 * when the tile is not highlighted.
 */
@Composable
fun ChannelItem(
    channel: ListItemUiModel.ChannelUiModel,
    selected: Boolean,
    onClick: () -> Unit,
    highlighted: Boolean,
) {
    // Only a highlighted tile that is not selected gets the alternate background; every other case
    // uses the same color.
    val bgColor = if (highlighted) {
        Color(if (selected.not()) 0xFFD2D1D4 else 0xFFFFFFFF)
    } else {
        Color(0xFFFFFFFF)
    }
    val modifier = Modifier
        .clickable(onClick = onClick)
        .padding(horizontal = 10.dp, vertical = 12.dp)
    // Keyed on selected, so a new border modifier is built only when the selection changes, not on
    // every recomposition.
    val borderModifier = remember(selected) { SelectableBorderModifier(selected) }
    val newModifier = modifier
        .conditionalModifier(!highlighted, borderModifier)
        .padding(0.5.dp)
        .size(48.dp)
        .background(bgColor, RoundedCornerShape(3.dp))

    // The extra 6 dp padding inside the 48 dp box leaves a 36 dp square for the logo, and a
    // highlighted tile draws it in dark mode.
    reusableIllustration(
        modifier = newModifier
            .padding(6.dp),
        illustration = channel.illustration,
        inDarkMode = highlighted
    )
}

/**
 * Scrolls so the item's start sits half a viewport minus half of the 68 dp value from the left
 * edge, centering an item of that width. With a 1080 px viewport and 204 px for 68 dp, the offset
 * is -(540 - 102) = -438. Both halves use integer division.
 */
suspend fun animateScrollToItemCentered(state: LazyListState, index: Int) {
    val singlePaddingSize = CommonUtils.dpToPx(68)
    state.animateScrollToItem(index, -(state.layoutInfo.viewportSize.width / 2 - singlePaddingSize / 2))
}
