package com.fenrabex.fr.features.rubric.ui.home

import android.view.View
import com.fenrabex.fr.features.rubric.presentation.home.RubricModelView

/**
 * Written from its caller (RubricViewHolder): a tap on the rubric's title end ("see all") opens the rubric.
 */
class RubricClickListener(
    private val listener: RubricViewHolder.OnClickListener?,
    private val item: RubricModelView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener?.onClickElement(item)
    }
}
