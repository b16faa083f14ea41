package extensions

import android.view.View
import androidx.core.view.doOnLayout

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Removes the view from the layout (GONE). */
fun View.hide() {
    visibility = View.GONE
}

/** Hides the view but keeps its room in the layout (INVISIBLE). */
fun View.toInvisible() {
    visibility = View.INVISIBLE
}

/** Waits for the view to be laid out (its height known), then moves it out of sight below and removes it (GONE). */
fun View.awaitLayout() {
    doOnLayout {
        translationY = height.toFloat()
        visibility = View.GONE
    }
}
