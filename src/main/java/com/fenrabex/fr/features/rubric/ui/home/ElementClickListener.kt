package com.fenrabex.fr.features.rubric.ui.home

import android.view.View
import com.fenrabex.fr.features.rubric.presentation.home.ElementModelView

/**
 * Written from its caller (RubricProgramViewHolder): a tap on a programme card hands it on with its position.
 */
class ElementClickListener(
    private val holder: RubricProgramViewHolder,
    private val listener: RubricProgramViewHolder.ClickListener,
    private val item: ElementModelView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.onClick(item, holder.adapterPosition)
    }
}
