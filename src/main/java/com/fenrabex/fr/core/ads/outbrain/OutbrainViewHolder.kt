package com.fenrabex.fr.core.ads.outbrain

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row holding an Outbrain block. Written from its callers (the old guide lists' adapters). */
class OutbrainViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: OutbrainLayout, numberOfRecommendationToDisplay: Int, recommendationFetcher: RecommendationFetcher) {
        (itemView as? OutbrainComponentView)?.bindView(item, numberOfRecommendationToDisplay, recommendationFetcher)
    }
}
