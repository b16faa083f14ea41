/*
 * Click handler that clears the search field only while search is active, flagging the text change
 * as suppressed and hiding the keyboard before the text is cleared.
 */
package app.search.ui

import android.view.View
import extensions.KeyboardUtils

class ClearSearchClickListener(
    val fragment: SearchFragment,
    val view: View
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (fragment.searchActive) {
            fragment.suppressTextChange = true
            view?.let { KeyboardUtils.hideKeyboard(it) }
            fragment.searchField.text = null
        }
    }
}
