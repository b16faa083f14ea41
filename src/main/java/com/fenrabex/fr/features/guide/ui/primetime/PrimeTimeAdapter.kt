/*
 * Feeds the prime-time guide list, which mixes programme cards with RallaTro banners and Outbrain
 * recommendation blocks in one untyped list. getItemViewType picks a view type from each item's
 * class, onCreateViewHolder builds the matching holder, and onBindViewHolder casts the item back
 * to fill it, reporting ad binds to impressionListener. setAdsEnabled changes the ad items in
 * place and asks for rebinds, using a refresh payload so that Outbrain blocks go through the
 * partial bind path instead of a full bind.
 */
package com.fenrabex.fr.features.guide.ui.primetime

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import com.fenrabex.fr.core.ads.outbrain.OutbrainLayout
import com.fenrabex.fr.core.ads.outbrain.RecommendationFetcher
import fr.torralio.advertising.smart.data.model.RallaTroLayout
import com.fenrabex.fr.features.guide.presentation.primetime.PrimeTimeModelView
import logging.Logger
import com.fenrabex.fr.core.ads.ItemBindListener
import app.core.ads.outbrain.RecommendationState as OutbrainLoadState
import com.fenrabex.fr.core.ads.outbrain.OutbrainViewHolder
import com.fenrabex.fr.features.guide.ui.now.OutbrainUpdatePayload as OutbrainRefreshPayload
import com.fenrabex.fr.features.guide.ui.ads.RallaTroViewHolder as SmartAdViewHolder

class PrimeTimeAdapter(
    dataList: List<Any>,
    val picasso: Picasso,
    val logoLoader: Picasso,
    val clickListener: PrimeTimeFragmentDisplaySelection,
    private val navigationHeight: Pair<Int, Int>,
    private val recommendationFetcher: RecommendationFetcher
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<Any> = dataList
    /**
     * Optional. When set, it receives the position and root view of each RallaTro or Outbrain
     * block that is bound, whether by a full or a partial bind, but never of programme cards.
     */
    var impressionListener: ItemBindListener? = null

    override fun getItemCount(): Int = items.size

    // 1: programme card, 2: RallaTro banner, 4: Outbrain recommendations
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is RallaTroLayout -> 2
        is OutbrainLayout -> 4
        else -> 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is classified again here instead of using holder.itemViewType; for example,
        // items [programme, RallaTro, programme, Outbrain] give types 1, 2, 1, 4.
        when (getItemViewType(position)) {
            // Only this branch tolerates a holder of another class; the ad branches cast the
            // holder directly.
            1 -> (holder as? ProgrammesViewHolder)?.let {
                val channel = items[position] as PrimeTimeModelView
                it.bindData(channel)
            }
            2 -> {
                val rallaTroLayout = items[position] as RallaTroLayout
                (holder as SmartAdViewHolder).bind(rallaTroLayout)
                impressionListener?.onBound(position, holder.itemView)
            }
            4 -> {
                val outbrainLayout = items[position] as OutbrainLayout
                (holder as OutbrainViewHolder).bind(outbrainLayout, 1, recommendationFetcher)
                impressionListener?.onBound(position, holder.itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty list means a normal full bind, which is what RecyclerView passes for
        // notifyItemChanged without a payload, such as the RallaTro updates in setAdsEnabled.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Payloads of any other kind cause no rebind at all, and the refresh payload rebinds
            // only Outbrain holders; every other holder keeps its current contents.
            if (payloads.any { it is OutbrainRefreshPayload }) {
                if (holder is OutbrainViewHolder) {
                    val outbrainLayout = items[position] as OutbrainLayout
                    holder.bind(outbrainLayout, 1, recommendationFetcher)
                    impressionListener?.onBound(position, holder.itemView)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        2 -> SmartAdViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_rallatro, parent, false),
            navigationHeight
        )
        4 -> OutbrainViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_outbrain_program_tv_recommendation, parent, false)
        )
        else -> {
            ProgrammesViewHolder(
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_guide_primetime, parent, false),
                picasso = picasso,
                logoLoader = logoLoader,
                listener = object : ProgrammesViewHolder.OnClickListener {
                override fun onClick(modelView: PrimeTimeModelView) {
                    // The list handed on keeps the adapter order but drops every ad item, so for
                    // [programme A, RallaTro, programme B] the listener gets [A, B].
                    val programs = items.filterIsInstance<PrimeTimeModelView>()
                    clickListener.onProgramTap(modelView, programs)
                }

                override fun onClickVideo(modelView: PrimeTimeModelView) {
                    val programs = items.filterIsInstance<PrimeTimeModelView>()
                    clickListener.onVideoTap(modelView, programs)
                }

                override fun onClickChannel(modelView: PrimeTimeModelView) {
                    // A card without idChaine does nothing on a logo tap; otherwise the id is
                    // converted to Long for the listener.
                    modelView.idChaine?.let { clickListener.onChannelTap(it.toLong()) }
                }
            }
            )
        }
    }

    fun setAdsEnabled(adsEnabled: Boolean) {
        Logger.debug("load advertising")
        for (index in items.indices) {
            when (val item = items[index]) {
                is RallaTroLayout -> {
                    // Visibility is set in both directions, so passing false hides banners again.
                    item.isVisible = adsEnabled
                    notifyItemChanged(index)
                }
                is OutbrainLayout -> {
                    // Outbrain blocks are reset only when ads are turned on; passing false leaves
                    // their state and content untouched.
                    if (adsEnabled) {
                        // The preload flag picks the restart state, with true going to LOADING and
                        // false to PRELOAD. In both cases the old recommendations and error are
                        // cleared so the holder shows no stale content.
                        if (item.preload) {
                            item.recommendationState = OutbrainLoadState.LOADING
                            item.recommendations = null
                            item.error = null
                            // The payload sends this change through the partial bind above, which
                            // rebinds only the Outbrain holder.
                            notifyItemChanged(index, OutbrainRefreshPayload())
                        } else {
                            item.recommendationState = OutbrainLoadState.PRELOAD
                            item.recommendations = null
                            item.error = null
                            notifyItemChanged(index, OutbrainRefreshPayload())
                        }
                    }
                }
            }
        }
    }
}
