/*
 * Editor-action handler for the search field. On the search IME action it searches with the
 * field's current text, hides the keyboard and returns true. Any other action returns false, so
 * the action is left unconsumed.
 */
package app.search.ui

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import extensions.KeyboardUtils

class SearchEditorActionListener(
    val fragment: SearchFragment,
    val view: View
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var consumed = false
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val editText: EditText = fragment.searchField
            val query = editText.text.toString()
            fragment.viewModel.search(query, false)
            KeyboardUtils.hideKeyboard(view)
            consumed = true
        }
        return consumed
    }
}
