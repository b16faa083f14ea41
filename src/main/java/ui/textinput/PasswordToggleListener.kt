/*
 * A touch listener that switches a password field between masked and plain text when a touch is
 * released over its end drawable. It swaps the icon to match the new state.
 */
package ui.textinput

import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.fenrabex.fr.R

class PasswordToggleListener(
    private val editText: TextInputEditText
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        with(editText) {
            // Index 2 of compoundDrawables is the right drawable. The hit test uses view-relative
            // x against width minus icon width; for example, width 300 and icon 48 means x ≥ 252.
            // Setting the drawables replaces all four with only a right icon.
            if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null && event.x >= v.right - v.left - compoundDrawables[2].bounds.width()) {
                if (transformationMethod != null) {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_password_off, 0)
                    transformationMethod = null
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_password_visible, 0)
                    transformationMethod = (PasswordTransformationMethod.getInstance())
                }
            }
        }
        // Returning false lets the field go on handling the touch, such as focus and cursor
        // placement.
        return false
    }
}
