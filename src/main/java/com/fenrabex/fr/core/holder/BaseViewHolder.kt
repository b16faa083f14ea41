/*
 * Abstract RecyclerView holder typed by its item, with a click callback taking item, position and
 * optional URL.
 */
package com.fenrabex.fr.core.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    interface ClickListener<T> {
        fun onClick(item: T, position: Int, url: String? = null)
    }
}
