package ui.handler

import com.fenrabex.fr.R

/** Attributes of SignInWithButton: index 0 the icon, index 1 the provider. */
object StyleableAttrs {
    val attrs: IntArray = R.styleable.SignInWithButton
}
