package com.fenrabex.fr.features.guide.ui.byhour.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso as q0_2
import i0.n.c.o.k.d.g.Chaine

class ChaineHeaderViewHolder(
    view: View,
    val imageLoader: q0_2,
    val listener: ChaineHeaderViewHolder.OnClickListener
) : RecyclerView.ViewHolder(view) {

    interface OnClickListener {
        fun onClick(chaine: Chaine, position :Int)
    }
}
