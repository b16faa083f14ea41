/*
 * Draws a selector popup as a rounded card that holds a header row with a title and a close
 * button, a divider, and a lazily built list of item rows. Every part reads the same
 * PtvSelectorItemsState, whose isLoading flag switches the card, divider, separator and text
 * colors to the loading variants in PTVSelectorTheme. Tapping a row calls select on that state,
 * and the close button calls the dismiss callback passed in from the screen. After the list first
 * enters composition, a launched effect scrolls it to the selected item.
 */
package ptv.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrabex.fr.R
import com.fenrabex.fr.features.ptv.ui.PTVSelectorItem

/**
 * Builds the popup screen: a transparent full-width box with the centered card inside it, so the
 * card's 60% height is measured against the box's available height.
 */
@Composable
internal fun PTVDateViewScreen(
    viewModelCompose: PtvSelectorItemsState,
    popupTitle: String,
    onDismiss: () -> Unit
) {
    Box(
        modifier = Modifier
            .background(Color.Transparent)
            .fillMaxWidth()
    ) {
        // While loading, the card background switches to the loading color, but rows stay
        // clickable because nothing here turns off selection.
        Card(
            modifier = Modifier
                .fillMaxHeight(0.6f)
                .fillMaxWidth()
                .align(Alignment.Center),
            shape = RoundedCornerShape(24.dp),
            backgroundColor = if (viewModelCompose.isLoading) PTVSelectorTheme.cardBackgroundLoading else PTVSelectorTheme.cardBackground,
        ) {
            Column(verticalArrangement = Arrangement.Top) {
                PTVSelectorHeaderView(viewModelCompose, popupTitle, onDismiss)

                Divider(
                    color = if (viewModelCompose.isLoading) PTVSelectorTheme.dividerColorLoading else PTVSelectorTheme.dividerColor,
                    thickness = 1.dp
                )

                // The remembered state outlives recompositions and is the same object the scroll
                // effect below moves, so list and effect stay in step.
                val listState = rememberLazyListState()
                // SelectorListBuilder supplies the LazyListScope content that emits the rows.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize(),
                    state = listState,
                    content = SelectorListBuilder(viewModelCompose, 0)
                )

                // Keyed on Unit, this runs once when the card enters composition; it does not run
                // again when the selection or the items change later.
                LaunchedEffect(Unit) {
                    ptv.ui.scrollToSelectedItem(listState, viewModelCompose)
                }
            }
        }
    }
}

/**
 * Draws one 53dp-high tappable row with centered text and, except after the last row, a 1dp
 * separator.
 */
@Composable
fun PTVSelectorItemView(
    viewModelCompose: PtvSelectorItemsState,
    item: PTVSelectorItem
) {
    // Compares by equality with the last element, so any item equal to it also gets no separator;
    // with an empty list lastOrNull is null and isLast is false.
    val isLast = (viewModelCompose.items.value.lastOrNull() == item)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(53.dp)
            .clickable {
                // The whole row is the tap target, so a tap anywhere in its 53dp height selects
                // the item.
                viewModelCompose.select(item)
            },
        verticalArrangement = Arrangement.Center
    ) {

        // A selected item is shown at 20sp in semibold with 0.2sp letter spacing, and any other
        // item at 16sp in regular; both use the loading text color while isLoading is true.
        val textStyle = if (item.isSelected) {
            TextStyle(
                color = if (viewModelCompose.isLoading) PTVSelectorTheme.itemTextColorLoading else PTVSelectorTheme.itemTextColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.graphik_compact_semibold)),
                letterSpacing = 0.2.sp,
                lineHeight = 24.sp,
            )
        } else {
            TextStyle(
                color = if (viewModelCompose.isLoading) PTVSelectorTheme.itemTextColorLoading else PTVSelectorTheme.itemTextColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.graphik_compact_regular)),
                lineHeight = 21.sp,
            )
        }

        Text(
            text = item.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
            style = textStyle
        )
    }

    if (!isLast) {
        // Padding comes before background in the chain, so the drawn line is inset 24dp from each
        // side, not full width.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = 24.dp)
                .background(if (viewModelCompose.isLoading) PTVSelectorTheme.dividerColorLoading else PTVSelectorTheme.dividerColor)
        )
    }
}

/**
 * Draws the 72dp header with the title at the start and the close button at the end, pushed apart
 * by SpaceBetween.
 */
@Composable
internal fun PTVSelectorHeaderView(
    viewModel: PtvSelectorItemsState,
    title: String,
    onDismiss: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val textStyle = TextStyle(
            color = if (viewModel.isLoading) PTVSelectorTheme.itemTextColorLoading else PTVSelectorTheme.itemTextColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(R.font.graphik_compact_semibold)),
            letterSpacing = 0.2.sp,
            lineHeight = 24.sp,
        )

        Text(
            text = title,
            style = textStyle,
        )

        // CloseIconContent(viewModel) returns a composable that is then invoked, so the icon can
        // follow the loading state.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier.size(24.dp),
            content = { CloseIconContent(viewModel)() }
        )
    }
}
