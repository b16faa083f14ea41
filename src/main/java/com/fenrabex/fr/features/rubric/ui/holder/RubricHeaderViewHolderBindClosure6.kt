/*
 * Forwards a tap on a header item's view to the listener along with that item's URI.
 */
package com.fenrabex.fr.features.rubric.ui.holder

import android.view.View
import app.modules.base.features.header.domain.model.HeaderItem

class RubricHeaderViewHolderBindClosure6(
    val item: HeaderItem,
    val listener: RubricHeaderViewHolder.OnClickListener?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // An item with a null URI ignores the tap.
        item.uri?.let { listener?.onClickPass(it) }
    }
}
