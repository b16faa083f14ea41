package ptv.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.advertising.error.LmdError
import app.ptv.viewmodel.FabState
import com.fenrabex.fr.R
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import device.DeviceInfo
import illustration.reusableIllustration
import sizing.FittingMode
import time.Clock
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Composables and styles of the program-by-channel screen ([PTVByChannelScreen]) and its list items. */

@Composable
fun broadcastLargeTitleStyle(isDarkMode: Boolean): TextStyle {
    // In dark mode the text is white at alpha 0xE5 (229/255, about 90%) rather than opaque.
    return TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily(Font(R.font.graphik_compact_semibold)),
        lineHeight = 28.8.sp,
        color = if (isDarkMode) Color(0xE5FFFFFF) else Color(0xFF16141E),
    )
}

@Composable
fun broadcastLargeLiveStyle(isDarkMode: Boolean): TextStyle {
    return TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily(Font(R.font.graphik_compact_semibold)),
        letterSpacing = 0.12.sp,
        color = if (isDarkMode) Color.White else Color.Black,
    )
}

@Composable
fun ratingLabelStyle(isDarkMode: Boolean): TextStyle {
    // Dark mode uses white at alpha 0x99 (153/255, 60%).
    return TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.graphik_compact_regular)),
        letterSpacing = 0.14.sp,
        color = if (isDarkMode) Color(0x99FFFFFF) else Color(0xFF737278),
    )
}

/** Color of the ripple shown on a pressed item. */
fun rippleColor(isDarkMode: Boolean): Color = if (isDarkMode) Color.White else Color.Black

/**
 * Each call makes a new SimpleDateFormat, since that class is not thread-safe. The quoted 'h'
 * gives "14h05" for 14:05, in the device's time zone.
 */
private fun formatHour(date: Date): String = SimpleDateFormat("HH'h'mm", Locale.FRANCE).format(date)

/** Start and end hours of [broadcast] around a bar showing how much of it has been aired. */
@Composable
fun broadcastProgress(
    isDarkMode: Boolean,
    broadcast: ListItemUiModel.BroadcastUiModel,
    modifier: Modifier = Modifier,
    showHours: Boolean,
) {
    // Without a start or an end date, nothing is drawn, not even the hours.
    val start = broadcast.startDate ?: return
    val end = broadcast.endDate ?: return
    // The time is read once per composition, so the bar moves only when this recomposes.
    val now = Clock.currentTimeMillis()
    val duration = end.time - start.time
    // A zero or negative duration gives an empty bar instead of a division by zero. Otherwise: 30
    // min into a 60-min broadcast gives 0.5, before the start 0, after the end 1.
    val progress = if (duration <= 0L) 0f else ((now - start.time).toFloat() / duration).coerceIn(0f, 1f)
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showHours) {
            Text(text = formatHour(start), style = broadcastLargeSubtitleStyle(isDarkMode))
        }
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier.weight(1f).height(2.dp),
            color = if (isDarkMode) Color.White else Color(0xFF16141E),
            backgroundColor = if (isDarkMode) Color(0x33FFFFFF) else Color(0xFFDAD9DB)
        )
        if (showHours) {
            Text(text = formatHour(end), style = broadcastLargeSubtitleStyle(isDarkMode))
        }
    }
}

/** One flag of a broadcast, [size] high and square. */
@Composable
fun broadcastFlag(
    illustration: ReusableIllustrationConfiguration,
    isDarkMode: Boolean,
    size: Dp,
) {
    reusableIllustration(
        modifier = Modifier
            .height(size)
            .aspectRatio(1f),
        illustration = illustration,
        inDarkMode = isDarkMode,
        fitMode = FittingMode.SIZE
    )
}

/** A broadcast of the list that is not on air: hour, title, type and flags; a click opens it. */
@Composable
fun broadcastItemSmall(
    item: ListItemUiModel.BroadcastUiModel,
    containerStyle: DeviceInfo.ContainerStyle,
    isDarkMode: Boolean,
    modifier: Modifier = Modifier,
    onClick: (ListItemUiModel.BroadcastUiModel) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick(item) }
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(if (containerStyle == DeviceInfo.ContainerStyle.XS) 12.dp else 16.dp, Alignment.Start),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = item.startDate?.let { formatHour(it) } ?: "",
            style = broadcastSmallTitleStyle(false, isDarkMode)
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top)
        ) {
            Text(
                text = item.broadcastTitle,
                style = broadcastSmallTitleStyle(false, isDarkMode),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            item.broadcastTypeTitle?.let {
                Text(text = it, style = ratingLabelStyle(isDarkMode), maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            PTVBroadcastRatingAndLabel(isDarkMode, item)
            val flags = item.flagsLight
            // Null or empty flags add no row, so the column gets no extra 4dp gap.
            if (!flags.isNullOrEmpty()) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start)) {
                    flags.forEach { broadcastFlag(it, isDarkMode, 14.dp) }
                }
            }
        }
    }
}

/** The line under a list item; the last item has none. */
@Composable
fun customDivider(
    isLoading: Boolean,
    isLast: Boolean,
    modifier: Modifier = Modifier,
) {
    // The last item gets nothing, not even an empty space.
    if (isLast) return
    Divider(
        modifier = modifier.fillMaxWidth(),
        color = if (isLoading) Color(0x1AFFFFFF) else Color(0xFFE8E8E9),
        thickness = 1.dp
    )
}

/**
 * A full-size box with the spinner centred; isLive picks the spinner's colour.
 */
@Composable
fun screenLoadingState(
    isLive: Boolean = false,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = Color(if (isLive) 0xFFFFFFFF else 0xFFE2001A))
    }
}

/** The loading error with its message; [onRetry] loads again. */
@Composable
fun screenErrorState(
    error: LmdError,
    containerStyle: DeviceInfo.ContainerStyle,
    isLive: Boolean,
    onRetry: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(getBroadcastColumnPadding(containerStyle)),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // isLive is passed where the styles take isDarkMode, so the live screen's error uses the
        // dark styles.
        Text(text = stringResource(R.string.load_error), style = broadcastSmallTitleStyle(false, isLive), textAlign = TextAlign.Center)
        Text(text = error.getUserMessage(), style = ratingLabelStyle(isLive), textAlign = TextAlign.Center)
        TextButton(onClick = onRetry) {
            Text(text = "Réessayer", style = broadcastSmallTitleStyle(false, isLive))
        }
    }
}

/** Shown when no broadcast is left to display. */
@Composable
fun emptyProgramState(
    containerStyle: DeviceInfo.ContainerStyle,
    isLive: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(getBroadcastColumnPadding(containerStyle)),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // isLive also picks the dark empty-state image.
        Image(
            painter = painterResource(if (isLive) R.drawable.ic_channel_empty_dark else R.drawable.ic_channel_empty),
            contentDescription = null
        )
        Text(text = stringResource(R.string.empty_default), style = broadcastLargeSubtitleStyle(isLive), textAlign = TextAlign.Center)
    }
}

/** Shrinks the floating button while the list scrolls and extends it again when it stops. */
@Composable
fun LazyListState.setupOnScrollListener(onFabStateChange: (FabState) -> Unit) {
    // Keyed on the list state: a new state restarts the collection, and leaving the composition
    // cancels it.
    LaunchedEffect(this) {
        // snapshotFlow emits only when the value it reads changes, so the collector is not told
        // twice of the same scroll state.
        snapshotFlow(ListScrollingState(this@setupOnScrollListener)).collect(ShrinkStateCollector(onFabStateChange))
    }
}
