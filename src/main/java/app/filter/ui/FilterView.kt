/*
 * Shows a filter bottom sheet as a stack of screens kept by the filter view model, always drawing
 * the last screen in that list. A header shows that screen's title, a close action and a back
 * action that calls popScreen. The content area animates between screens, and the slide direction
 * comes from comparing their code values. A max-channels dialog driven by the channel picker's
 * state is drawn beside the sheet.
 */
package app.filter.ui

import addchannel.ui.FilterAddChannelView
import addchannel.ui.FilterChannelList
import addchannel.ui.FilterChooseChannelView
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.critique.BottomSheetHeader
import com.squareup.picasso.Picasso
import guide.filter.FilterMaxDialog
import guide.filter.FilterScreen
import guide.filter.FilterViewModel
import theme.ThemeColors
import ui.channelpicker.ChannelPickerViewModel

/**
 * The two view models are passed down to the child screens. Closing and subscribing are left to
 * the caller's callbacks.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun FilterView(
    isDark: Boolean,
    filterViewModel: FilterViewModel,
    channelViewModel: ChannelPickerViewModel,
    picasso: Picasso,
    onSubscribeClicked: () -> Unit,
    onCloseClicked: () -> Unit
) {
    // observeAsState yields null until the LiveData holds a value, so nothing in the sheet is
    // drawn until then.
    val filterScreens = filterViewModel.filterScreens.observeAsState().value
    if (null != filterScreens) {
        // The last list element is the top of the stack, so [Root, Channels] shows Channels. An
        // empty list falls back to the shared root instance instead of throwing.
        val currentScreen = if (filterScreens.isNotEmpty()) filterScreens.last() else FilterScreen.RootScreen.instance
        Column(
            modifier = Modifier
                .background(
                    if (isDark) ThemeColors.darkBackground else ThemeColors.lightBackground
                ),
            verticalArrangement = Arrangement.Top
        ) {
            // The title uses the string resource first, then the plain title, then an empty
            // string. Screens with a code of 0 or below get no back button.
            BottomSheetHeader(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                dark = isDark,
                titleText = currentScreen.titleRes?.let { stringResource(id = it) }
                    ?: currentScreen.title ?: "",
                onCloseClicked = onCloseClicked,
                showBackButton = currentScreen.code > 0,
                onBackClicked = { filterViewModel.popScreen() }
            )
            // A higher target code slides the new screen in from the right, so code 1 to 2 enters
            // from the right. A lower or equal code enters from the left, and both run over 500
            // ms. Bouquet and category screens share one view built only from the channel picker.
            // Unmatched subtypes render nothing.
            AnimatedContent(
                targetState = currentScreen,
                transitionSpec = {
                    if (targetState.code > initialState.code) {
                        // If the target state has a greater id, slide in from the right
                        slideInHorizontally(
                            animationSpec = tween(500),
                            initialOffsetX = { it }
                        ) with slideOutHorizontally(
                            animationSpec = tween(500),
                            targetOffsetX = { -it }
                        )
                    } else {
                        // If the target state has a smaller id or is the same, slide in from the left
                        slideInHorizontally(
                            animationSpec = tween(500),
                            initialOffsetX = { -it }
                        ) with slideOutHorizontally(
                            animationSpec = tween(500),
                            targetOffsetX = { it }
                        )
                    }
                },
                label = "FilterViewAnimatedContent",
            ) { targetState ->
                when (targetState) {
                    is FilterScreen.RootScreen -> FilterDefaultView(isDark, filterViewModel, channelViewModel)
                    is FilterScreen.NoteScreen -> FilterNoteView(isDark, filterViewModel, onSubscribeClicked)
                    is FilterScreen.GenreScreen -> FilterTypeView(isDark, filterViewModel)
                    is FilterScreen.ChannelsScreen -> FilterChannelList(isDark, filterViewModel, channelViewModel, picasso)
                    is FilterScreen.AddChannelsScreen -> FilterAddChannelView(
                        isDark,
                        filterViewModel,
                        channelViewModel,
                        picasso
                    )
                    is FilterScreen.BouquetScreen -> FilterChooseChannelView(
                        isDark,
                        channelViewModel,
                        picasso
                    )
                    is FilterScreen.CategoryScreen -> FilterChooseChannelView(
                        isDark,
                        channelViewModel,
                        picasso
                    )

                    else -> {}
                }
            }
        }
    }

    // This check sits outside the null check, so the dialog can show even before any filter
    // screens have loaded.
    if (channelViewModel.maxChannelsState.value.isVisible) {
        FilterMaxDialog(isDark, channelViewModel.maxChannelsState)
    }
}

/**
 * Shared spacing values that other files in this package can use.
 */
val LargePadding = 24.dp
val SmallPadding = 8.dp
