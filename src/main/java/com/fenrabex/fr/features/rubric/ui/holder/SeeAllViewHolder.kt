/*
 * A row holder bound to a RubricModelView, declaring a fun interface so a lambda can receive the
 * clicked model.
 */
package com.fenrabex.fr.features.rubric.ui.holder

import android.view.View
import com.fenrabex.fr.core.holder.BaseViewHolder
import com.fenrabex.fr.features.rubric.presentation.home.RubricModelView

class SeeAllViewHolder(itemView: View) : BaseViewHolder<RubricModelView>(itemView) {
    fun interface OnClickListener {
        fun onClick(item: RubricModelView)
    }
}
