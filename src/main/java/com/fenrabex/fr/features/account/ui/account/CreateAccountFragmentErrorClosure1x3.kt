/*
 * A click listener whose onClick does nothing, so taps are ignored.
 */
package com.fenrabex.fr.features.account.ui.account

import android.view.View

object CreateAccountFragmentErrorClosure1x3 : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
