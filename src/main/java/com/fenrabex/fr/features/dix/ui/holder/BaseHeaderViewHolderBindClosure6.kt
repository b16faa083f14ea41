package com.fenrabex.fr.features.dix.ui.holder

import android.view.View

import app.core.common.ui.header.model.item.RubricHeaderItem

class BaseHeaderViewHolderBindClosure6(
    @JvmField val item: RubricHeaderItem,
    @JvmField val listener: BaseHeaderViewHolder.OnClickListener?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Only forwards the click when the item carries a link
        item.passUri?.let {
            listener?.onClickPass(it)
        }
    }
}
