/*
 * Supplies a Compose transition spec for Boolean transitions that tweens Float values over the
 * full 200 ms fade-in duration.
 */
package app.image

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

private const val FADE_IN_DURATION_MILLIS = 200

val FadeInSpec: @Composable Transition.Segment<Boolean>.() -> TweenSpec<Float> = {
    tween(durationMillis = FADE_IN_DURATION_MILLIS)
}
