/*
 * Handles the keyboard Done action for a SignUpFragment by dismissing any shown snackbar and
 * submitting its form; true consumes Done, false leaves other actions to default handling.
 */
package account.signin

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorActionListener(
    owner: SignUpFragment
) : TextView.OnEditorActionListener {

    private val target = owner

    override fun onEditorAction(textView: TextView?, id: Int, actionEvent: KeyEvent?): Boolean {
        return if (id == EditorInfo.IME_ACTION_DONE) {
            target.let {
                it.snackbar?.dismiss()
                it.submitForm()
            }
            true
        } else {
            false
        }
    }
}
