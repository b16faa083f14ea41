/*
 * Adapts a view click into the listener's onClick callback, and does nothing when no listener is
 * set.
 */
package com.fenrabex.fr.features.dix.ui.holder

import android.view.View

class BaseHeaderViewHolderBindClosure(
    @JvmField val listener: BaseHeaderViewHolder.OnClickListener?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        listener?.onClick()
    }
}
