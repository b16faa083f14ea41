/*
 * View.OnClickListener whose onClick throws NullPointerException each time it is invoked, whatever
 * view is passed.
 */
package com.torralio.fr.uikit.view

import android.view.View

class SectionHeaderItemViewSetRightIllustrationOnClickListenerClosure: View.OnClickListener {

    override fun onClick(v: View?) {
        throw NullPointerException()
    }
}
