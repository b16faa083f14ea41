/*
 * Marks a custom error drawable state and tints the edit text's compound drawables with the accent
 * color while an error is set, clearing the tint otherwise.
 */
package com.fenrabex.fr.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.fenrabex.fr.R

class TextInputLayoutDrawableError @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {

  private val errorStateSet = intArrayOf(
      R.attr.state_error
  )

  private var showError: Boolean = false

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // Asks for one extra slot so mergeDrawableStates has room for state_error.
    val drawableState = super.onCreateDrawableState(extraSpace + 1)

    if (showError) {
      mergeDrawableStates(drawableState, errorStateSet)
      editText?.compoundDrawables?.forEach { drawable ->
        drawable?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.color_accent), PorterDuff.Mode.SRC_IN)
      }
    } else {
      // Removing the filter restores the drawables' own colors once the error clears.
      editText?.compoundDrawables?.forEach { drawable -> drawable?.colorFilter = null }
    }

    return drawableState
  }

  override fun setError(errorText: CharSequence?) {
    // Null or empty text counts as no error.
    showError = !TextUtils.isEmpty(errorText)
    // Must follow the flag update, since this rebuilds state via onCreateDrawableState.
    refreshDrawableState()
    super.setError(errorText)
  }
}
