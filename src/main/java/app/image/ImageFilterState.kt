/*
 * Holds an image filter's alpha, brightness and saturation as read-only Compose state, each 0 by
 * default, plus a writable visibility flag that starts false.
 */
package app.image

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

@Stable
class ImageFilterState(
    val alpha: State<Float> = mutableStateOf(0f),
    val brightness: State<Float> = mutableStateOf(0f),
    val saturation: State<Float> = mutableStateOf(0f)
) {
    val isVisible: MutableState<Boolean> = mutableStateOf(false)
}
