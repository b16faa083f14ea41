package com.fenrabex.fr.features.guide.ui.ads

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.torralio.advertising.smart.data.model.RallaTroLayout

/** A list row holding a RallaTro banner, shown while ads are enabled.
 * Written from its callers (the old guide lists' adapters). */
class RallaTroViewHolder(view: View, val navigationHeight: Pair<Int, Int>) : RecyclerView.ViewHolder(view) {

    fun bind(item: RallaTroLayout) {
        itemView.visibility = if (item.isVisible) View.VISIBLE else View.GONE
    }
}
