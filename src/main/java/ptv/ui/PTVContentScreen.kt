/*
 * Draws a TV schedule screen in Compose: PTVContentScreen reads the view model's UiState and shows
 * an error panel, a spinner, or a pull-to-refresh list that buildContentItems assembles from
 * broadcasts, channels, filters and additional elements. Each broadcast row, PTVBroadcastItem,
 * combines a clickable channel logo, progress, title, rating, flags and a picture that fades once
 * the broadcast has ended. Retry and pull-to-refresh both go through setItemSelected with
 * different FetchStatus values, and row taps go to setListener. A caller-owned shouldScrollToTop
 * flag asks the list to jump to its first item, and messages from the view model appear as short
 * toasts in every state.
 */
package ptv.ui

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.ptv.service.AdditionalElement
import com.fenrabex.fr.features.ptv.service.Filter
import rallatro.AdvertisingHelper
import app.rating.conditionalModifier
import device.DeviceInfo
import app.advertising.error.ErrorBuilder
import app.ptv.viewmodel.FabState
import fragment.visibility.FetchStatus
import illustration.reusableIllustration
import sizing.FittingMode
import time.Clock
import kotlinx.coroutines.delay

/**
 * Fill colours behind the broadcast picture and the channel logo; both dark variants share one
 * colour, so only the light ones differ.
 */
private val BroadcastImageBackgroundLight = Color(0xFFF3F3F4)
private val BroadcastImageBackgroundDark = Color(0xFF211F2E)
private val ChannelLogoBackgroundLight = Color(0xFFFFFFFF)
private val ChannelLogoBackgroundDark = Color(0xFF211F2E)

/** Background of the list and its items: dark in dark mode, white otherwise. */
private fun getListItemBackground(isDarkMode: Boolean): Color = if (isDarkMode) Color(0xFF1C1A26) else Color(0xFFFFFFFF)

@Composable
private fun PTVBroadcastFlag(
    illustration: ReusableIllustrationConfiguration,
    isDarkMode: Boolean,
    size: Dp
) {
    // aspectRatio(1f) after height makes each flag a square whose side equals size, which is 14.dp
    // when called from PTVBroadcastFlags.
    reusableIllustration(
        modifier = Modifier
            .height(size)
            .aspectRatio(1f),
        illustration = illustration,
        inDarkMode = isDarkMode,
        fitMode = FittingMode.SIZE
    )
}

@Composable
fun PTVBroadcastFlags(
    isDarkMode: Boolean,
    item: ListItemUiModel.BroadcastUiModel
) {
    // Live wins over new: an item with both isLive and isInedit true shows only "En direct"; with
    // neither set, status is null and only flags can show.
    val status = when {
        item.isLive -> "En direct"
        item.isInedit -> "In\u00e9dit"
        else -> null
    }
    val flags = item.flagsLight
    // Returns before emitting the Row when there is no status and flagsLight is null or empty, so
    // no zero-height child is added and the parent Column's 6.dp spacing is not spent on a blank
    // line.
    if (status.isNullOrEmpty() && flags.isNullOrEmpty()) return
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (status != null) {
            Text(
                text = status,
                style = broadcastLargeLiveStyle(isDarkMode)
            )
        }
        // Flags follow the status text in list order, each 14.dp high and spaced 8.dp apart by the
        // Row.
        flags?.forEach { flag ->
            PTVBroadcastFlag(flag, isDarkMode, 14.dp)
        }
    }
}

@Composable
private fun PTVBroadcastImage(
    item: ListItemUiModel.BroadcastUiModel,
    isDarkMode: Boolean,
    isOver: Boolean
) {
    // Fixed 98 by 65 dp thumbnail on a 4.dp rounded fill; when isOver is true the whole
    // illustration is drawn at half opacity.
    reusableIllustration(
        modifier = Modifier
            .width(98.dp)
            .height(65.dp)
            .fillMaxSize()
            .background(
                if (isDarkMode) BroadcastImageBackgroundDark else BroadcastImageBackgroundLight,
                RoundedCornerShape(4.dp)
            )
            .clip(RoundedCornerShape(4.dp))
            .conditionalModifier(isOver) { alpha(0.5f) },
        illustration = item.broadcastIllustration,
        inDarkMode = isDarkMode,
        fitMode = FittingMode.SIZE
    )
}

@Composable
fun PTVBroadcastItem(
    isDarkMode: Boolean,
    containerStyle: DeviceInfo.ContainerStyle,
    item: ListItemUiModel.BroadcastUiModel,
    onItemClick: (ListItemUiModel.BroadcastUiModel) -> Unit,
    onChannelClick: (ListItemUiModel.ChannelUiModel) -> Unit,
    modifier: Modifier = Modifier
) {
    // Held across recompositions; the effect below writes it and PTVBroadcastImage reads it, so
    // only ended broadcasts are dimmed.
    val isOver = remember { mutableStateOf(false) }
    // Re-checks every minute whether the broadcast has already ended
    LaunchedEffect(item.endDate) {
        // Keyed on endDate, the loop restarts when the item's end changes and is cancelled when
        // the row leaves composition; the first check runs at once, so an ending shows up at most
        // about a minute late.
        while (true) {
            val now = Clock.currentTimeMillis()
            // Example: an endDate of 20:00 with now at 20:00:30 gives true; a null endDate always
            // gives false, so such broadcasts are never dimmed.
            isOver.value = item.endDate?.let { it.time < now } ?: false
            delay(60_000L)
        }
    }
    val interactionSource = remember { MutableInteractionSource() }
    // clickable comes first in the chain, so the tap and ripple area includes the padding, while
    // the background is painted only inside it.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = rippleColor(isDarkMode)),
                onClick = { onItemClick(item) }
            )
            .fillMaxWidth()
            .padding(getBroadcastColumnPadding(containerStyle))
            .background(getListItemBackground(isDarkMode))
    ) {
        val channel = item.channelUiModel
        // Rows without a channel start directly with the text column.
        if (channel != null) {
            PTVChannelLogo(channel, isDarkMode, onChannelClick)
        }
        // weight(1f) lets the text take whatever width is left between the 48.dp logo and the
        // 98.dp picture.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            broadcastProgress(isDarkMode, item, showHours = true)
            Text(
                text = item.broadcastTitle,
                style = broadcastSmallTitleStyle(false, isDarkMode),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            PTVBroadcastRatingAndLabel(isDarkMode, item)
            PTVBroadcastFlags(isDarkMode, item)
        }
        // The picture sits at the trailing end of the row and reads the latest isOver value.
        PTVBroadcastImage(item, isDarkMode, isOver.value)
    }
}

@Composable
private fun PTVChannelLogo(
    channel: ListItemUiModel.ChannelUiModel,
    isDarkMode: Boolean,
    onChannelClick: (ListItemUiModel.ChannelUiModel) -> Unit
) {
    // The logo has its own clickable, so a tap on it calls onChannelClick for the channel instead
    // of onItemClick for the whole row.
    reusableIllustration(
        modifier = Modifier
            .conditionalModifier(!isDarkMode) {
                // The light-gray outline is drawn only in light mode, where the logo's white fill
                // would otherwise blend into the white list background.
                border(1.dp, Color.LightGray, RoundedCornerShape(4.dp))
            }
            .width(48.dp)
            .height(65.dp)
            .clickable { onChannelClick(channel) }
            .background(
                if (isDarkMode) ChannelLogoBackgroundDark else ChannelLogoBackgroundLight,
                RoundedCornerShape(4.dp)
            )
            .padding(start = 4.dp, end = 4.dp),
        illustration = channel.illustration,
        inDarkMode = isDarkMode,
        fitMode = FittingMode.WIDTH
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PTVContentScreen(viewModelCompose: SizeSelectorViewModel,
                     deviceInfo: DeviceInfo,
                     errorBuilderHelper: ErrorBuilder,
                     advertisingHelper: AdvertisingHelper,
                     onChannelClick: (ListItemUiModel.ChannelUiModel) -> Unit,
                     onFabStateChange: (FabState) -> Unit,
                     shouldScrollToTop: MutableState<Boolean>){
    // Which branch renders depends only on this UiState; any state not matched below leaves the
    // Box empty.
    val state = viewModelCompose.state.value
    val toastContext = LocalContext.current
    // windowSize serves as the ContainerStyle for paddings, the empty state, the error panel and
    // each broadcast row.
    val windowSize = viewModelCompose.resolveSize(LocalContext.current)
    val isDarkMode = viewModelCompose.isLoading()
    Box(modifier = Modifier.fillMaxSize()) {
        // Error retry calls setItemSelected with FetchStatus.RETRY and false, while
        // pull-to-refresh below uses MANUEL_REFRESH and true.
        when (state) {
            is UiState.Error ->
                screenErrorState(
                    state.error,
                    windowSize,
                    isDarkMode,
                ) { viewModelCompose.setItemSelected(FetchStatus.RETRY, false) }
            is UiState.Loading -> ScreenLoadingState(isDarkMode)
            is UiState.Content -> {
                val userChannels = viewModelCompose.availableSizes.value
                val filters = viewModelCompose.selectedSize.value
                val additionalElements = viewModelCompose.additionalElements.value

                // The list is rebuilt on each recomposition of this branch from the broadcasts in
                // state plus the three view-model values read just above; advertisingHelper is
                // passed through to the builder.
                val contentItems = buildContentItems(
                    advertisingHelper = advertisingHelper,
                    broadcasts = state.broadcasts,
                    userChannels = userChannels,
                    filters = filters,
                    additionalElements = additionalElements
                )
                val isRefreshing = state.isRefreshing
                // The refresh callback only asks the view model to fetch; the indicator follows
                // state.isRefreshing rather than the gesture itself.
                val pullRefreshState = rememberPullRefreshState(
                    isRefreshing,
                    { viewModelCompose.setItemSelected(FetchStatus.MANUEL_REFRESH, true) }
                )
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(getListItemBackground(isDarkMode))
                        .pullRefresh(pullRefreshState),
                    contentAlignment = Alignment.TopCenter
                ) {
                    // With no items the empty-program view is drawn and no PullRefreshIndicator is
                    // placed, though the pullRefresh modifier stays on the Box.
                    if(contentItems.isEmpty()){
                        emptyProgramState(windowSize, isDarkMode, modifier = Modifier.padding(getBroadcastColumnPadding(windowSize)))
                    } else {
                        val listState = rememberLazyListState()
                        // Scroll changes of listState are reported to the caller through
                        // onFabStateChange.
                        listState.setupOnScrollListener(onFabStateChange)
                        // Keyed on the flag: a caller sets it to true to request a jump to the
                        // first item, and the effect scrolls without animation and then resets it
                        // to false, which relaunches the effect once more with nothing to do.
                        LaunchedEffect(shouldScrollToTop.value) {
                            if (shouldScrollToTop.value) {
                                listState.scrollToItem(0)
                                shouldScrollToTop.value = false
                            }
                        }
                        // Width is capped at 552.dp and centred by the parent's TopCenter
                        // alignment, so wide screens get margins on both sides.
                        LazyColumn(
                            modifier = Modifier
                                .widthIn(min = 0.dp, max = 552.0.dp),
                            state = listState,
                        ) {
                            // Broadcast taps go to setListener, SmartUiModel items get
                            // publicationIdFlow as refreshAd, and any other ListItemUiModel
                            // renders nothing.
                            items(contentItems) { item ->
                                when (item) {
                                    is ListItemUiModel.BroadcastUiModel ->
                                        PTVBroadcastItem(
                                            isDarkMode = isDarkMode,
                                            containerStyle = windowSize,
                                            item = item,
                                            onItemClick = { viewModelCompose.setListener(it) },
                                            onChannelClick = onChannelClick
                                        )
                                    is ListItemUiModel.SmartUiModel ->
                                        SmartItem(
                                            item = item,
                                            deviceInfo = deviceInfo,
                                            errorBuilderHelper = errorBuilderHelper,
                                            refreshAd = viewModelCompose.publicationIdFlow
                                        )
                                    else -> {}
                                }
                            }
                        }
                        // Placed after the LazyColumn so it is drawn on top of the list.
                        PullRefreshIndicator(
                            refreshing = isRefreshing,
                            state = pullRefreshState,
                            modifier = Modifier.align(Alignment.TopCenter)
                        )
                    }
                }
            }
            else -> {}
        }
    }
    // Started once per entry into composition and placed outside the when, so messages are toasted
    // in error, loading and content states alike; collection stops when the screen leaves
    // composition.
    LaunchedEffect(Unit) {
        viewModelCompose.messages.collect { toastMessage ->
            Toast.makeText(toastContext, toastMessage, Toast.LENGTH_SHORT).show()
        }
    }
}

@Composable
private fun ScreenLoadingState(
    isDarkMode: Boolean = false,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // White spinner in dark mode and red otherwise, centred in the full area.
        CircularProgressIndicator(color = Color(if (isDarkMode) 0xFFFFFFFF else 0xFFE2001A))
    }
}
