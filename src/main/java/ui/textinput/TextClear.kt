/*
 * Clears the field when its end icon is tapped. It replaces any touch listener already set on the
 * field.
 */
package ui.textinput

import android.annotation.SuppressLint
import com.google.android.material.textfield.TextInputEditText

@SuppressLint("ClickableViewAccessibility")
fun TextInputEditText.textClear() {
    setOnTouchListener(TextClearListener(this))
}
