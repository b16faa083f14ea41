package extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides views, and the soft keyboard. */
object KeyboardUtils {

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    /** Hides the soft keyboard opened for [view]'s window. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
