/*
 * A click handler that reports the bound model and the holder's current adapter position to a
 * BaseViewHolder listener.
 */
package com.fenrabex.fr.features.rubric.ui.holder

import android.view.View
import com.fenrabex.fr.core.holder.BaseViewHolder
import com.fenrabex.fr.features.rubric.presentation.home.RubricModelView

class SeeAllViewHolderBindClosure(val holder: SeeAllViewHolder, val listener: BaseViewHolder.ClickListener<RubricModelView>?, val item: RubricModelView) : View.OnClickListener {
    override fun onClick(v: View) {
        // The position is read at tap time, not at bind time, so it reflects moves made after
        // binding.
        listener?.onClick(item, holder.adapterPosition)
    }
}
