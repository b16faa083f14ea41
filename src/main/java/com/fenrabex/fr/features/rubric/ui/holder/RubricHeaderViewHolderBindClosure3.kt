/*
 * Forwards a tap on its view to onSeeAllClick, and does nothing when no listener is set.
 */
package com.fenrabex.fr.features.rubric.ui.holder

import android.view.View

class RubricHeaderViewHolderBindClosure3(val listener: RubricHeaderViewHolder.OnClickListener?) : View.OnClickListener{
    override fun onClick(v: View?) {
        listener?.onSeeAllClick()
    }

}
