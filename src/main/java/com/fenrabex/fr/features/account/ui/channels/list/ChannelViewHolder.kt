/*
 * Holds one channel row's views together with the image loader and a click callback; the adapter
 * assigns foregroundView while binding.
 */
package com.fenrabex.fr.features.account.ui.channels.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.fenrabex.fr.core.initial.domain.model.initial.Chaine

class ChannelViewHolder(
    root: View,
    val picasso: Picasso,
    val listener: OnClickListener
) : RecyclerView.ViewHolder(root), SwipeableViewHolder {

    /**
     * Null until the row is bound.
     */
    var foregroundView: View? = null

    interface OnClickListener {
        fun onClick(channel: Chaine)
    }
}
