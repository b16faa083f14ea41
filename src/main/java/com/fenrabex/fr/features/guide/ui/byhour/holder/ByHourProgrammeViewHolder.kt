/*
 * Holder for a by-hour programme row, carrying a Picasso loader and an optional listener.
 */
package com.fenrabex.fr.features.guide.ui.byhour.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso as q0_2
import i0.n.c.o.k.d.g.ByHourProgramme

class ByHourProgrammeViewHolder(
    view: View,
    val picasso: q0_2,
    val listener: ByHourProgrammeViewHolder.OnClickListener?
) : RecyclerView.ViewHolder(view) {

    /**
     * Splits image taps from taps elsewhere on the row.
     */
    interface OnClickListener {
        fun onClickImage(programme: ByHourProgramme)
        fun onClick(programme: ByHourProgramme)
    }
}
