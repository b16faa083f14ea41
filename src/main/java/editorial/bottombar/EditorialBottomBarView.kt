/*
 * Draws an article's bottom bar in Compose: a back button at the start, then at the end up to
 * three action slots (or two plus a "more" button) and, for non-subscribers, a pill-shaped
 * subscribe button. EditorialBottomBarView splits the state's actions into visible and overflow
 * lists. It maps each visible action to an icon and title through the private extension properties
 * and draws it with EditorialBottomBarIcon. Colours, paddings, text style and tracking calls all
 * come from the BottomBarConfiguration passed in. The tracking calls sit in composable bodies, so
 * they run again on every composition of their branch.
 */
package editorial.bottombar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fenrabex.fr.R
import fr.torralio.editorial.features.article.bottombar.AlternateEditionsBottomBarAction
import fr.torralio.editorial.features.article.bottombar.EditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.FavoriteEditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.OfferArticleEditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.SettingsEditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.ShareEditorialBottomBarAction
import fr.torralio.editorial.features.article.bottombar.TTSEditorialBottomBarAction

/** Icon of an action in the bar (the favourite and TTS actions show their current state). */
private val EditorialBottomBarAction.iconResId: Int
    get() = when (this) {
        is AlternateEditionsBottomBarAction -> drawableRes
        is FavoriteEditorialBottomBarAction -> if (isFavorite) checkedDrawableRes else uncheckedDrawableRes
        is OfferArticleEditorialBottomBarAction -> drawableRes
        is SettingsEditorialBottomBarAction -> drawableRes
        is ShareEditorialBottomBarAction -> drawableRes
        is TTSEditorialBottomBarAction -> if (isCurrentArticlePlaying) pauseDrawableRes else playDrawableRes
    }

/** Title of an action in the bar. */
private val EditorialBottomBarAction.titleText: String
    get() = when (this) {
        is AlternateEditionsBottomBarAction -> titleText
        is FavoriteEditorialBottomBarAction -> if (isFavorite) checkedtitleText else uncheckedtitleText
        is OfferArticleEditorialBottomBarAction -> titleText
        is SettingsEditorialBottomBarAction -> titleText
        is ShareEditorialBottomBarAction -> titleText
        is TTSEditorialBottomBarAction -> titleText
    }

/**
 * Square 48dp tappable icon: the 12dp padding leaves a 24dp glyph, and the 24dp ripple radius
 * covers the whole square. The enabled flag only picks the tint; the click handler is attached
 * either way.
 */
@Composable
fun EditorialBottomBarIcon(
    bottomBarConfiguration: BottomBarConfiguration,
    @DrawableRes iconRes: Int,
    contentDescription: String,
    enabled: Boolean = true,
    onClickListener: () -> Unit
) {
    val color = if (enabled) bottomBarConfiguration.iconColor() else bottomBarConfiguration.secondaryColor()
    val backgroundColor = bottomBarConfiguration.surfaceColor()
    Surface(
        modifier = Modifier
            .width(48.dp)
            .height(48.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(radius = 24.dp),
                onClick = onClickListener
            ),
        color = backgroundColor
    ) {
        // Tinted with the colour chosen above, so the drawable's own colours are replaced.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.padding(12.dp),
            tint = color,
        )
    }
}

/**
 * Lays out the bar from state.actions and routes taps to the callbacks; the parent handles each
 * action, the overflow menu and subscription.
 */
@Composable
fun EditorialBottomBarView(
    state: EditorialBottomBarState,
    isSubscriber: Boolean,
    bottomBarConfiguration: BottomBarConfiguration,
    onActionClicked: (EditorialBottomBarAction) -> Unit,
    onBackClicked: () -> Unit,
    onMoreClicked: (List<EditorialBottomBarAction>) -> Unit,
    onSubscribeClicked: () -> Unit
) {
    val actions = state.actions.toMutableList()
    // Called in the composable body, so it fires on each recomposition, not once per display.
    bottomBarConfiguration.trackBarDisplayed()
    val actionSize = actions.size
    // Overflow starts only above three actions, taking everything from index 2: with 5 actions,
    // indices 2..4 go to "more" and 2 stay visible; with 3 actions all 3 show and no "more" button
    // appears.
    val overflowList: List<EditorialBottomBarAction> =
        if (actionSize <= 3) emptyList() else actions.slice(2..(actionSize - 1))
    val availableActions: List<EditorialBottomBarAction> =
        if (overflowList.isNotEmpty()) actions.take(2) else actions

    // Outer 52dp bar in the surface colour; drawBehind paints a 1dp divider along its top edge (y
    // = 0) across the full width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(bottomBarConfiguration.surfaceColor())
            .height(52.dp)
            .drawBehind { // top divider line
                val strokeWidth = 1.dp.toPx()
                drawLine(
                    color = bottomBarConfiguration.dividerColor(),
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f),
                    strokeWidth = strokeWidth
                )
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Inner row fills the bar with 4dp side padding and centres its children vertically.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 4.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Row is inline, so this return leaves EditorialBottomBarView itself: with no actions,
            // nothing inside the bar is composed. There is no back button or subscribe button, and
            // trackActionsDisplayed is skipped.
            if (availableActions.isEmpty()) {
                return
            }
            bottomBarConfiguration.trackActionsDisplayed()
            // Back
            EditorialBottomBarIcon(
                bottomBarConfiguration,
                R.drawable.lmd_editorial_bottom_bar_back_drawable,
                "Retour",
                onClickListener = onBackClicked
            )

            // The weighted spacer takes the free width, keeping back at the start and pushing
            // actions, "more" and subscribe to the end.
            Spacer(modifier = Modifier.weight(1f))

            // Actions
            LazyRow(verticalAlignment = Alignment.CenterVertically) {
                // A TTS action still takes a slot and counts toward the overflow threshold but
                // draws nothing. With [TTS, Share, Favorite, Settings], overflow is [Favorite,
                // Settings] and only Share shows.
                items(availableActions) { action ->
                    if (action is TTSEditorialBottomBarAction) {
                        // TTS actions are not displayed
                    } else {
                        // Icon and label come from the extension properties; a favourite action
                        // swaps drawable and title with isFavorite.
                        EditorialBottomBarIcon(
                            bottomBarConfiguration,
                            action.iconResId,
                            action.titleText,
                            onClickListener = {
                                onActionClicked(action)
                            })
                    }
                }
            }

            // More
            if (overflowList.isNotEmpty()) {
                // Hands the parent the overflow list computed in this composition, including any
                // TTS action in it.
                EditorialBottomBarIcon(
                    bottomBarConfiguration,
                    R.drawable.lmd_editorial_bottom_bar_more_drawable,
                    "Voir plus",
                    enabled = true,
                    onClickListener = {
                        onMoreClicked(overflowList)
                    }
                )
            }

            // Subscribe
            if (!isSubscriber) {
                // This tracking call and trackSubscribeButtonRendered inside the button both run
                // on every composition for non-subscribers.
                bottomBarConfiguration.trackSubscribeDisplayed()
                EditorialSubscribeButtonBottomBar(bottomBarConfiguration, onSubscribeClicked)
            }
        }
    }
}

/**
 * Pill-shaped subscribe button whose colours, paddings and text style all come from the
 * configuration.
 */
@Composable
fun EditorialSubscribeButtonBottomBar(
    bottomBarConfiguration: BottomBarConfiguration,
    onClicked: () -> Unit
) {
    bottomBarConfiguration.trackSubscribeButtonRendered()
    // A 64dp corner radius exceeds half the 36dp height; RoundedCornerShape clamps it, giving
    // fully round ends.
    val shape: Shape = RoundedCornerShape(64.dp)
    val buttonColors = ButtonDefaults.buttonColors(backgroundColor = bottomBarConfiguration.accentColor())
    val paddingValues = bottomBarConfiguration.buttonPadding()
    // The padding modifier comes before height, so the 36dp applies to the button inside the
    // container padding. The also block runs while the modifier chain is built during composition,
    // not when layout happens. A null elevation draws the button without a shadow.
    Button(
        modifier = Modifier
            .padding(bottomBarConfiguration.containerPadding())
            .also { bottomBarConfiguration.onSubscribeButtonLaidOut() }
            .height(36.dp),
        onClick = onClicked,
        elevation = null,
        shape = shape,
        colors = buttonColors,
        contentPadding = paddingValues
    ) {
        Text(
            "S’abonner",
            style = bottomBarConfiguration.textStyle()
        )
    }
}

/**
 * Standalone play/pause button for a TTS action, sized and clickable like EditorialBottomBarIcon
 * but with fixed drawables instead of the action's own resources.
 */
@Composable
fun EditorialTTSBottomBarIcon(
    bottomBarConfiguration: BottomBarConfiguration,
    action: TTSEditorialBottomBarAction,
    onClickListener: () -> Unit
) {

    // Playing state drives both the drawable and the tint below.
    val currentArticlePlaying = action.isCurrentArticlePlaying

    val painterRes = when {
        currentArticlePlaying -> R.drawable.lmd_editorial_ic_tts_pause
        else -> R.drawable.lmd_editorial_ic_tts_play
    }

    // Playing takes precedence over isEnabled. Color.Unspecified makes Icon apply no tint, so the
    // pause drawable keeps its own colours. Otherwise isEnabled picks the icon or secondary
    // colour.
    val color: Color = when {
        currentArticlePlaying -> Color.Unspecified
        action.isEnabled -> bottomBarConfiguration.iconColor()
        else -> bottomBarConfiguration.secondaryColor()
    }
    val backgroundColor = bottomBarConfiguration.surfaceColor()

    // The click handler is attached even when the action is disabled; isEnabled only changes the
    // tint.
    Surface(
        modifier = Modifier
            .width(48.dp)
            .height(48.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(radius = 24.dp),
                onClick = onClickListener
            ),
        color = backgroundColor
    ) {
        // The action's title doubles as the accessibility description.
        Icon(
            painter = painterResource(painterRes),
            contentDescription = action.titleText,
            modifier = Modifier.padding(12.dp),
            tint = color,
        )
    }
}
