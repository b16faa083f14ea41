/*
 * Declares a RecyclerView view holder that only wraps its item view, plus a listener interface
 * with four click callbacks.
 */
package com.fenrabex.fr.features.dix.ui.holder

import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BaseHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    interface OnClickListener {
        fun onClick()

        fun onAltClick()

        fun onClickPass(uri: Uri)
        fun onOtherClick()
    }
}
