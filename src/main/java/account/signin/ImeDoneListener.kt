/*
 * Submits the sign-in form when the keyboard's Done action fires and reports the action as
 * handled. Any other action returns false, so the default editor handling still runs.
 */
package account.signin

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class ImeDoneListener(private val fragment: SignInFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.validateAndSubmit(); handled = true
        }
        return handled
    }
}
