/*
 * Click listener singleton whose onClick ignores the view and does nothing.
 */
package com.fenrabex.fr.features.account.ui

import android.view.View

object AccountActivityOnCreateClosure : View.OnClickListener {
    override fun onClick(v: View?) {}
}
