/*
 * A recycler row holder for a rubric header, which here only declares the callbacks its click
 * handlers invoke.
 */
package com.fenrabex.fr.features.rubric.ui.holder

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RubricHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    interface OnClickListener {
        fun onSeeAllClick()
        fun onRetryClick()
        fun onClick()
        fun onClickPass(uri: Uri)
    }
}
