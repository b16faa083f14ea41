/*
 * Shows a scrollable panel for filtering by critique rating, or a subscription prompt when the
 * filter service does not allow rating filters. FilterNoteView observes the view model's filter
 * state and picks between RankingFilterView and RankingHiddenView. Chip taps and the reset action
 * copy the service's current filter with a new notes list and pass it to saveFilter. Which chips
 * look filled comes from state.selectedFilterNoteList, not from the list edited here.
 * NoteChipFilter binds one rating to a chip and reports that rating back when tapped.
 */
package app.filter.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.rating.CritiqueRating
import app.rating.labelRes
import app.ui.critique.drawCritiqueIcon
import com.fenrabex.fr.R
import guide.filter.FilterState
import guide.filter.FilterViewModel

@Composable
internal fun FilterNoteView(
    isActive: Boolean,
    filterViewModel: FilterViewModel,
    onSubscribeClicked: () -> Unit
) {
    val filterViewModel1 = filterViewModel
    // observeAsState with no initial value yields null until the LiveData holds a value, and let
    // then skips the whole column, so nothing is drawn.
    filterViewModel.filterState.observeAsState().value?.let {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            // The choice comes from the service's flag, not from the observed state, so the same
            // state can lead to either the chips or the locked prompt.
            if (filterViewModel1.filterService.ratingFilterIsAllowed) {
                RankingFilterView(it, isActive, filterViewModel1)
            } else {
                RankingHiddenView(isActive, onSubscribeClicked)
            }
        }
    }

}

/**
 * isActive feeds the chip's selected parameter and isSelected feeds filled. The click hands back
 * programNotation, so one handler can serve every rating. The icon lambda gets an optional alpha
 * from the chip; when it is null, the icon modifier adds only the end padding.
 */
@Composable
fun NoteChipFilter(
    isActive: Boolean,
    name: String,
    programNotation: CritiqueRating,
    isSelected: Boolean,
    onClickListener: (CritiqueRating) -> Unit
) =
    FilterChip(
        name = name,
        filled = isSelected,
        selected = isActive,
        onClickListener = { onClickListener(programNotation) },
        icon = { chipAlpha ->
            drawCritiqueIcon(
                modifier = Modifier
                    .padding(
                        end = 6.dp
                    )
                    .then(chipAlpha?.let { Modifier.alpha(it) } ?: Modifier)
                , rating = programNotation
            )
        }
    )

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun RankingFilterView(
    state: FilterState,
    isActive: Boolean,
    filterViewModel: FilterViewModel
) {

    // Start, top and end padding are LargePadding minus SmallPadding; there is no bottom padding.
    FlowRow(
        modifier = Modifier
            .heightIn(min = (251).dp)
            .padding(
                start = (LargePadding - SmallPadding),
                top = (LargePadding - SmallPadding),
                end = (LargePadding - SmallPadding)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Membership in this list decides whether each chip is drawn filled.
        val selectedFilterNote = state.selectedFilterNoteList

        // Only ratings in displayableNoteList get a chip, and they appear in that list's order.
        state.displayableNoteList.forEach { programNotation ->
            NoteChipFilter(
                isActive = isActive,
                name = stringResource(id = programNotation.labelRes),
                programNotation = programNotation,
                isSelected = selectedFilterNote.contains(programNotation)
            ) {
                // The toggle reads the service's current filter rather than state; while
                // filter.value is null, a tap does nothing.
                filterViewModel.filterService.filter.value?.let { filter ->
                    val notes = filter.notes.toMutableList()
                    // With notes [A, B], tapping B removes it and leaves [A], while tapping C
                    // appends it and gives [A, B, C]. remove drops only the first match, so a
                    // duplicate entry would leave one copy behind.
                    if (notes.contains(programNotation))
                        notes.remove(programNotation)
                    else {
                        notes.add(programNotation)
                    }
                    // copy keeps every other field of the filter and replaces only notes.
                    filterViewModel.filterService.saveFilter(filter.copy(notes = notes))
                }
            }
        }

        // Reset is enabled only while the state has at least one selected note. It saves the
        // filter with an empty notes list and, like the toggle, does nothing while filter.value is
        // null.
        FilterResetView(
            selected = isActive,
            enabled = selectedFilterNote.isNotEmpty(),
            labelRes = R.string.program_filter_bottom_sheet_filter_reset,
            onClickListener = {
                filterViewModel.filterService.filter.value?.let { filter ->
                    filterViewModel.filterService.saveFilter(filter.copy(notes = arrayListOf()))
                }
            }
        )
    }

}

@Composable
fun RankingHiddenView(isActive: Boolean, onSubscribeClicked: () -> Unit) {
    // The background colour switches on isActive, and the box is at least 359dp tall with its
    // content centred.
    Box(
        modifier = Modifier
            .background(Color(if (isActive) 0xFF1C1A26 else 0xFFFFFFFF))
            .heightIn(min = (359).dp)
            .padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // contentDescription is null, so accessibility services treat the icon as decorative.
            Image(
                modifier = Modifier.size(24.dp),
                imageVector = ImageVector.vectorResource(R.drawable.ic_critique_note_hidden),
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )

            // The text colour follows isActive in the same way as the background.
            // includeFontPadding = false drops the extra font padding, so lineHeight alone sets
            // the line spacing.
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = "Pour accéder à cette fonctionnalité,\n vous devez être abonné",
                style = TextStyle(
                    color = Color(if (isActive) 0xE5FFFFFF else 0xFF16141E),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.graphik_compact_regular)),
                    letterSpacing = 0.16.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = (20.8).sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )

            // The button only forwards the tap to onSubscribeClicked. elevation = null gives it no
            // shadow, and the 64dp corner radius exceeds half its 36dp height, so the ends are
            // fully rounded.
            Button(
                onClick = { onSubscribeClicked() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 24.dp,
                        end = 16.dp,
                    )
                    .height(36.dp),
                elevation = null,
                shape = RoundedCornerShape(64.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFFFFE047)
                ),
                content = {
                    Text(
                        text = "S'abonner",
                        style = TextStyle(
                            color = Color(0xFF1A1A1A),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(R.font.graphik_compact_regular)),
                            letterSpacing = 0.16.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = (17.6).sp,
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                    )
                }
            )
        }
    }
}
