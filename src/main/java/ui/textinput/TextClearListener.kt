/*
 * A touch listener that empties a text field when a touch is released over its right drawable.
 */
package ui.textinput

import android.view.MotionEvent
import android.view.View
import com.google.android.material.textfield.TextInputEditText

class TextClearListener(
    private val editText: TextInputEditText
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        with(editText) {
            // This compares the screen-based rawX with v.right; for example, right 400 and icon 40
            // clears when rawX ≥ 360. Returning false passes the event on to the field.
            if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null && event.rawX >= (v.right - compoundDrawables[2].bounds.width())) {
                this.text?.clear()
            }
        }
        return false
    }
}
