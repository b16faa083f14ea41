/*
 * Holder for a channel header row, keeping a Picasso loader and a required listener that receives
 * the tapped channel with its adapter position.
 */
package com.fenrabex.fr.features.guide.ui.byhour.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso as q0_2
import com.fenrabex.fr.core.initial.domain.model.initial.Chaine

class ChaineHeaderViewHolder(
    view: View,
    val imageLoader: q0_2,
    val listener: ChaineHeaderViewHolder.OnClickListener
) : RecyclerView.ViewHolder(view) {

    interface OnClickListener {
        fun onClick(chaine: Chaine, position :Int)
    }
}
