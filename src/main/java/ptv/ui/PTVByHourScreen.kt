/*
 * Draws a broadcast list for one chosen hour: a tappable hour-selector pill on top, then a body
 * picked from the view model's screen state (loading, error or content). In the content case, the
 * items from buildContentItems are regrouped so that each run of broadcasts from one channel
 * starts with that channel's header row. The result is shown in a LazyColumn, or in an
 * empty-program placeholder when nothing remains. Most colors switch on viewModel.isLoading(),
 * which is also passed down as the isSelected, inDarkMode and isLive flags. The scroll-to-top flag
 * is a MutableState shared with the caller: the caller sets it to true and contentState sets it
 * back to false after scrolling.
 */
package ptv.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import rallatro.AdvertisingHelper
import app.advertising.error.ErrorBuilder
import app.ptv.viewmodel.FabState
import app.rating.conditionalModifier
import com.fenrabex.fr.R
import device.DeviceInfo
import fragment.visibility.FetchStatus
import illustration.reusableIllustration

/**
 * Draws one channel header row with a 48dp illustration on a white rounded tile and an optional
 * title. isSelected changes the row background and the text color, and its negation is passed to
 * conditionalModifier together with BorderModifier.
 */
@Composable
fun channelItem(item: ListItemUiModel.ChannelUiModel, isSelected: Boolean) {
    androidx.compose.foundation.layout.Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isSelected) Color(0xFF211F2E) else Color(0xFFF3F3F4))
            .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        reusableIllustration(
            illustration = item.illustration,
            inDarkMode = isSelected,
            modifier = Modifier.conditionalModifier(!isSelected, BorderModifier)
                .size(48.dp)
                .background(Color(0xFFFFFFFF), RoundedCornerShape(4.dp))
                .padding(4.dp)
        )
        // When the title is null, the row holds only the illustration and no empty Text is
        // emitted.
        item.title?.let {
            Text(
                text = it,
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.graphik_compact_regular)),
                    fontWeight = FontWeight(400),
                    fontSize = 14.sp,
                    lineHeight = 18.2.sp,
                    letterSpacing = 0.14.sp,
                    color = if (isSelected) Color(0xE5FFFFFF) else Color(0xFF16141E)
                )
            )
        }
    }
}

@Composable
fun contentState(
    containerStyle: DeviceInfo.ContainerStyle,
    items: List<ListItemUiModel>,
    viewModel: PtvSelectorViewModel,
    modifier: Modifier = Modifier,
    deviceInfo: DeviceInfo,
    errorBuilder: ErrorBuilder,
    shouldScrollToTop: MutableState<Boolean>,
    onFabStateChange: (FabState) -> Unit
) {
    // The list state is remembered across recompositions, so the scroll position survives and the
    // scroll listener and the scroll-to-top effect both act on the same state.
    val listState = rememberLazyListState()
    // This runs on every recomposition of contentState, passing the FAB callback along with the
    // list state.
    listState.setupOnScrollListener(onFabStateChange)

    // The effect restarts whenever the flag changes. When the flag is true, it jumps to index 0
    // and resets the flag to false. That reset restarts the effect once more, but the check below
    // makes that run do nothing. It also lets a later true trigger another scroll.
    LaunchedEffect(shouldScrollToTop.value) {
        if (shouldScrollToTop.value) {
            listState.scrollToItem(0)
            shouldScrollToTop.value = false
        }
    }

    LazyColumn(
        state = listState,
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Channel headers and broadcasts are rendered by type, and any other item type produces no
        // content here. For a broadcast, BroadcastItemContent is built from the whole list plus a
        // copy of it and a fixed 0. It is then invoked with this LazyItemScope and the row index.
        itemsIndexed(items) { index, item ->
            when (item) {
                is ListItemUiModel.ChannelUiModel -> channelItem(item, viewModel.isLoading())
                is ListItemUiModel.BroadcastUiModel -> BroadcastItemContent(
                    items,
                    viewModel,
                    containerStyle,
                    0,
                    deviceInfo,
                    errorBuilder,
                    items.toList()
                )(this, index)
                else -> {}
            }
        }
    }
}

/**
 * Draws a full-width clickable box around a 552dp pill that shows the selected item's title and a
 * chevron. clickable comes before padding, so a tap anywhere in the box, padding included, calls
 * onSelectHour.
 */
@Composable
fun hourSelector(
    viewModelCompose: PtvSelectorViewModel,
    containerStyle: DeviceInfo.ContainerStyle,
    onSelectHour: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelectHour() }
            .padding(
                when (containerStyle) {
                    // XS containers get 16dp of horizontal padding, and every other listed size
                    // gets 24dp. Vertical padding is 16dp in all cases.
                    DeviceInfo.ContainerStyle.XS -> PaddingValues(horizontal = 16.dp, vertical = 16.dp)
                    DeviceInfo.ContainerStyle.S, DeviceInfo.ContainerStyle.M,
                    DeviceInfo.ContainerStyle.L, DeviceInfo.ContainerStyle.XL ->
                        PaddingValues(horizontal = 24.dp, vertical = 16.dp)
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        androidx.compose.foundation.layout.Row(
            modifier = Modifier
                .width(552.dp)
                .border(
                    width = 1.dp,
                    color = if (viewModelCompose.isLoading()) Color(0x7AFFFFFF) else Color(0xFFDAD9DB),
                    shape = RoundedCornerShape(64.dp)
                )
                .height(32.dp)
                .padding(start = 14.dp, end = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = viewModelCompose.getSelectedItem().value.title,
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.graphik_compact_regular)),
                    fontWeight = FontWeight(600),
                    fontSize = 14.sp,
                    lineHeight = 18.2.sp,
                    letterSpacing = 0.14.sp,
                    color = if (viewModelCompose.isLoading()) Color(0xE5FFFFFF) else Color(0xFF16141E)
                )
            )
            // The chevron is decorative, so its contentDescription is null and accessibility
            // services skip it.
            Icon(
                painter = painterResource(R.drawable.ic_chevron_down),
                contentDescription = null,
                modifier = Modifier
                    .padding(1.dp)
                    .width(16.dp)
                    .height(16.dp),
                tint = if (viewModelCompose.isLoading()) Color(0xE5FFFFFF) else Color(0xFF16141E)
            )
        }
    }
}

/**
 * Picks the body from the view model's current state on each composition. The hour selector is
 * always drawn above that body.
 */
@Composable
fun PTVByHourScreen(
    viewModelCompose: PtvSelectorViewModel,
    advertisingHelper: AdvertisingHelper,
    deviceInfo: DeviceInfo,
    errorBuilderHelper: ErrorBuilder,
    onSelectHour: () -> Unit,
    onFabStateChange: (FabState) -> Unit,
    shouldScrollToTop: MutableState<Boolean>
) {
    val uiState = viewModelCompose.state.value
    // The context is captured here because LocalContext.current can only be read in composable
    // scope, not inside the LaunchedEffect coroutine below.
    val context = LocalContext.current
    // The same containerStyle drives the selector padding and the error and empty states.
    val containerStyle = viewModelCompose.resolveSize(LocalContext.current)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (viewModelCompose.isLoading()) {
                    Color(0xFF1C1A26)
                } else {
                    Color(0xFFFFFFFF)
                }
            ),
        verticalArrangement = Arrangement.Top
    ) {
        hourSelector(viewModelCompose, containerStyle, onSelectHour)

        when (uiState) {
            is PtvScreenState.LoadingState -> {
                // weight(1f) makes the body fill all the vertical space left below the selector.
                // The same holds for the content and empty branches.
                screenLoadingState(
                    isLive = viewModelCompose.isLoading(),
                    modifier = Modifier.weight(1f)
                )
            }
            is PtvScreenState.ErrorState -> {
                // The retry callback only reloads through selectItem(FetchStatus.RETRY) when a
                // slot is selected. Otherwise a retry tap does nothing.
                screenErrorState(uiState.error, containerStyle, viewModelCompose.isLoading()) {
                    if (viewModelCompose.getSelectedSlot() != null) {
                        viewModelCompose.selectItem(FetchStatus.RETRY)
                    }
                }
            }
            is PtvScreenState.ContentState -> {
                val availableSizes = viewModelCompose.getAvailableSizes().value
                val selectedSize = viewModelCompose.getSelectedSize().value
                val additionalElements = viewModelCompose.additionalElements.value
                // Merges the broadcasts with the advertising helper, the size selection and the
                // additional elements into one flat list, which is regrouped below.
                val contentItems = buildContentItems(
                    advertisingHelper,
                    uiState.broadcasts,
                    availableSizes,
                    selectedSize,
                    additionalElements
                )
                // Insert a channel header before each run of broadcasts from the same channel
                val transformedData = ArrayList<ListItemUiModel>()
                // Holds the channel of the last header added. Broadcasts from channels A, A, B, A
                // give [A, A1, A2, B, B1, A, A3], so a channel that returns after another one gets
                // a fresh header.
                var lastItem: ListItemUiModel.ChannelUiModel? = null
                for (item in contentItems) {
                    // Smart items pass through without resetting lastItem, so A1, Smart, A2
                    // becomes [A, A1, Smart, A2]. Item types other than Smart and Broadcast are
                    // dropped.
                    when (item) {
                        is ListItemUiModel.SmartUiModel -> transformedData.add(item)
                        is ListItemUiModel.BroadcastUiModel -> {
                            val channel = item.channelUiModel
                            // A broadcast with a null channel gets no header and leaves lastItem
                            // unchanged. The comparison uses equals, not identity.
                            if (channel != null && lastItem != channel) {
                                lastItem = channel
                                transformedData.add(channel)
                            }
                            transformedData.add(item)
                        }
                        else -> {}
                    }
                }
                // The state wrapper is read immediately, so the branch below depends only on
                // whether transformedData is empty.
                val state = mutableStateOf(transformedData)
                // The list is empty when buildContentItems yields no Smart or Broadcast items, and
                // then the placeholder is shown instead of the list.
                if (state.value.isEmpty()) {
                    emptyProgramState(
                        containerStyle = containerStyle,
                        isLive = viewModelCompose.isLoading(),
                        modifier = Modifier
                            .weight(1f)
                    )
                } else contentState(
                    containerStyle,
                    state.value,
                    viewModelCompose,
                    Modifier.weight(1f),
                    deviceInfo,
                    errorBuilderHelper,
                    shouldScrollToTop,
                    onFabStateChange
                )
            }
            else -> {}
        }
    }

    // Keyed on Unit, this starts once when the screen enters composition and is cancelled when it
    // leaves. While it runs, it collects the view model's messages with a ToastCollector bound to
    // the captured context.
    LaunchedEffect(Unit) {
        viewModelCompose.messages.collect(ToastCollector(context))
    }
}
