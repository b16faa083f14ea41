package shared.widget.view.animation

import android.view.View

// Written from their caller (the old CreateAccountNextStepFragment): a view shown or removed with a fade.
fun View.fadeIn() {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f)
}

fun View.fadeOut() {
    animate().alpha(0f).withEndAction { visibility = View.GONE }
}
