/*
 * A click listener with an empty onClick, so registering it makes taps do nothing.
 */
package com.fenrabex.fr.features.account.ui.account

import android.view.View

object CreateAccountFragmentErrorNextStepClosure1x3 : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
