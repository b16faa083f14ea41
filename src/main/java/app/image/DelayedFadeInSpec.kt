/*
 * Supplies a Compose transition spec for Boolean transitions that tweens Float values over 150 ms,
 * that is 200 × 3 / 4.
 */
package app.image

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

private const val FADE_IN_DURATION_MILLIS = 200

// Lasts three quarters of the full fade-in duration.
val DelayedFadeInSpec: @Composable Transition.Segment<Boolean>.() -> TweenSpec<Float> = {
    tween(durationMillis = (FADE_IN_DURATION_MILLIS * 3) / 4)
}
