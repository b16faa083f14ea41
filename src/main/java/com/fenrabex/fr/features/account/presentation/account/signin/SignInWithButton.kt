/*
 * A FrameLayout that inflates a sign-in button layout into itself, then sets the label and
 * optional start icon from XML attributes, read once in init.
 */
package com.fenrabex.fr.features.account.presentation.account.signin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fenrabex.fr.R
import login.SignInProvider
import ui.handler.StyleableAttrs

class SignInWithButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs, 0, 0) {

    init {
        // Passing attachToRoot as true makes the inflated layout a child of this view, so
        // findViewById below can reach textView.
        LayoutInflater.from(context).inflate(R.layout.view_sign_in_button_with_button, this, true)
        context.obtainStyledAttributes(attrs, StyleableAttrs.attrs, 0, 0)?.let { typedArray ->
            // Index 1 holds the provider ordinal, index 0 the optional icon resource
            val providerOrdinal =
                typedArray.getInt(1, SignInProvider.APPLE.ordinal)
            val iconRes = typedArray.getResourceId(0, -1)
            // Both values are already copied into locals, so the array can be returned here before
            // the text view is updated.
            typedArray.recycle()

            (findViewById<View>(R.id.textView) as TextView).apply {
                text = resources.getString(SignInProvider.values()[providerOrdinal].labelRes)
                if (iconRes != -1) setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
            }
        }
    }
}
