/*
 * Adapter that flattens a map of channels to their entries into one scrolling list of channel
 * headers, programme rows, RallaTro ad rows and Outbrain rows. The init block builds the flat
 * `items` list once, and `getItemViewType` reads each item's stored type so `onCreateViewHolder`
 * can inflate the matching layout and wire clicks to `parentCallback`. `onBindViewHolder` then
 * casts each item's data according to the holder it receives. `refreshAds` changes the layout
 * objects held in `items` in place and notifies their rows; Outbrain rows are notified with a
 * payload so that the payload overload rebinds only them.
 */
package com.fenrabex.fr.features.guide.ui.byhour

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import extensions.hide as hideView
import extensions.show as showView
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import com.fenrabex.fr.core.ads.ItemBindListener
import com.fenrabex.fr.core.ads.outbrain.OutbrainLayout
import app.core.ads.outbrain.RecommendationState as OutbrainLoadState
import com.fenrabex.fr.core.ads.outbrain.OutbrainViewHolder
import com.fenrabex.fr.core.ads.outbrain.RecommendationFetcher
import com.fenrabex.fr.extensions.setBroadcastProgress as setProgress
import fr.torralio.advertising.smart.data.model.RallaTroLayout
import i0.n.c.o.k.d.g.ByHourProgramme as ByHourModelView
import com.fenrabex.fr.core.initial.domain.model.initial.Chaine as ChannelByHourModelView
import com.fenrabex.fr.features.guide.ui.now.OutbrainUpdatePayload as OutbrainRefreshPayload
import com.fenrabex.fr.features.guide.ui.ads.RallaTroViewHolder
import com.fenrabex.fr.features.guide.ui.byhour.holder.ByHourProgrammeViewHolder
import com.fenrabex.fr.features.guide.ui.byhour.holder.ChaineHeaderViewHolder
import com.fenrabex.fr.features.guide.ui.byhour.holder.ChaineHeaderViewHolderBindClosure
import com.fenrabex.fr.features.guide.ui.byhour.holder.ProgrammeClickListener
import com.fenrabex.fr.features.guide.ui.byhour.holder.ProgrammeImageClickListener
import com.fenrabex.fr.utils.TextFormatter

/**
 * `picasso` goes to programme rows for their images and `logoLoader` loads channel logos, while
 * `navigationHeight` is only handed to ad holders.
 */
class ByHourRecyclerAdapter(
    dataList: Map<ChannelByHourModelView, List<Any>>,
    private val picasso: Picasso,
    private val logoLoader: Picasso,
    private val parentCallback: ByHourCallback?,
    private val navigationHeight: Pair<Int, Int>,
    private val recommendationFetcher: RecommendationFetcher
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keeps the map as it was passed in; the rows come from `items`, which is built once in init,
     * so assigning a new map here later does not change what is shown.
     */
    var channelPrograms: Map<ChannelByHourModelView, List<Any>> = emptyMap()
    /**
     * Each channel header is followed directly by that channel's entries, in the map's iteration
     * order.
     */
    private var items = mutableListOf<Item<*>>()
    var adListener: ItemBindListener? = null

    init {
        this.channelPrograms = dataList
        // Example: {A: [p1, ad], B: [p2]} becomes [A as HEADER_TYPE, p1 as PROGRAM_TYPE, ad as
        // AD_ITEM, B as HEADER_TYPE, p2 as PROGRAM_TYPE].
        this.items = dataList
            .map { titleAndProgrammes ->
                (Item(titleAndProgrammes.key, HEADER_TYPE) as Item<*>) to
                        titleAndProgrammes.value
                            .map {
                                // The type comes from the runtime class, and anything that is
                                // neither RallaTroLayout nor OutbrainLayout becomes PROGRAM_TYPE,
                                // which the bind step later casts to ByHourModelView.
                                Item(
                                    it,
                                    when (it) {
                                        is RallaTroLayout -> AD_ITEM
                                        is OutbrainLayout -> OUTBRAIN_ITEM
                                        else -> PROGRAM_TYPE
                                    }
                                )
                            }
            }.flatMap {
                // Puts the header in front of its entries, so each channel takes one more row than
                // it has entries.
                listOf(it.first) + it.second
            }.toMutableList()
        this.notifyDataSetChanged()
    }

    /**
     * Pairs one row's data with the view type that decides which holder is created and which cast
     * is used at bind time.
     */
    class Item<T>(var data: T, var viewType: Int)

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    /**
     * The branch follows the holder's class, so the data at `position` must match the type set in
     * init, or the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChaineHeaderViewHolder) {
            val channel = items[position].data as ChannelByHourModelView
            logoLoader.load(Uri.parse(channel.logo))
                .fit()
                .centerInside()
                .into(holder.itemView.findViewById<ImageView>(R.id.logo_chaine), null)
            // Reattached on every bind, so a recycled header view reports the channel and position
            // it currently shows.
            holder.itemView.findViewById<ImageView>(R.id.logo_chaine)
                .setOnClickListener(ChaineHeaderViewHolderBindClosure(holder, channel, position))
        } else if (holder is ByHourProgrammeViewHolder) {
            val programme = items[position].data as ByHourModelView
            // Uses the subtitle alone when the season is null or blank; otherwise it fills the
            // subtitle and season into a string resource.
            val progGroup = if (programme.season.isNullOrBlank()) {
                programme.subtitle
            } else {
                holder
                    .itemView
                    .resources
                    .getString(R.string.program_subtitle_with_season, programme.subtitle, programme.season)
            }
            holder.itemView.findViewById<TextView>(R.id.prog_name).text =
                TextFormatter.title(
                    holder.itemView.context,
                    programme.title,
                    programme.titleInfo
                )
            holder.itemView.findViewById<TextView>(R.id.prog_type).text =
                TextFormatter.subtitle(
                    holder.itemView.context,
                    progGroup,
                    programme.details
                )
            holder.itemView.findViewById<TextView>(R.id.prog_start_date).text = programme.startHour
            // Recycled rows keep their old view state, so every bind explicitly shows or hides the
            // progress bar, the play icon and the image.
            if (programme.isOnAir) {
                holder.itemView.findViewById<LinearProgressIndicator>(R.id.program_progress)
                    .showView()
                holder.itemView.findViewById<LinearProgressIndicator>(R.id.program_progress)
                    .setProgress(
                        programme.startTime,
                        programme.endTime
                    )
            } else holder.itemView.findViewById<LinearProgressIndicator>(R.id.program_progress)
                .hideView()
            if (programme.isPlayable)
                holder.itemView.findViewById<ImageView>(R.id.icon_play_small).showView()
            else
                holder.itemView.findViewById<ImageView>(R.id.icon_play_small).hideView()
            // An empty URL hides the image view; otherwise the view is shown, given the image
            // click listener, and loaded through the holder's Picasso.
            if (programme.imageUrl.isEmpty())
                holder.itemView.findViewById<ImageView>(R.id.image_programme).hideView()
            else {
                holder.itemView.findViewById<ImageView>(R.id.image_programme).showView()
                holder.itemView.findViewById<ImageView>(R.id.image_programme)
                    .setOnClickListener(ProgrammeImageClickListener(holder, programme))
                holder.picasso.load(programme.imageUrl)
                    .fit()
                    .centerInside()
                    .into(holder.itemView.findViewById<ImageView>(R.id.image_programme), null)
            }
            // The whole row reports a programme click, while the image reports its own click
            // separately.
            holder.itemView.setOnClickListener(ProgrammeClickListener(holder, programme))
        } else if (holder is RallaTroViewHolder) {
            val item = items[position].data as RallaTroLayout
            holder.bind(item)
            // Calls the listener after the ad is bound, passing the adapter position and the bound
            // view.
            this.adListener?.onBound(position, holder.itemView)
        } else if (holder is OutbrainViewHolder) {
            val item = items[position].data as OutbrainLayout
            holder.bind(item, 1, recommendationFetcher)
            adListener?.onBound(position, holder.itemView)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the superclass routes to the two-argument full bind above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Partial rebind: only Outbrain items react to a refresh payload
            val hasOutbrainRefresh = payloads.any { it is OutbrainRefreshPayload }
            // Rows of any other type, or Outbrain rows without a refresh payload, get no rebind at
            // all on this path.
            if (hasOutbrainRefresh && holder is OutbrainViewHolder) {
                val item = items[position].data as OutbrainLayout
                holder.bind(item, 1, recommendationFetcher)
                adListener?.onBound(position, holder.itemView)
            }
        }
    }

    /**
     * Maps each view type to a layout and holder, and any type not listed, PROGRAM_TYPE among
     * them, gets a programme row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            AD_ITEM -> RallaTroViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_rallatro, parent, false),
                navigationHeight
            )
            HEADER_TYPE -> ChaineHeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_hour_by_hour_header, parent, false),
                logoLoader,
                object : ChaineHeaderViewHolder.OnClickListener {
                    // Forwards only the channel id, and the position argument is not used.
                    override fun onClick(chaine: ChannelByHourModelView, position: Int) {
                        parentCallback?.onChannelClick(chaine.id)
                    }
                })
            OUTBRAIN_ITEM -> OutbrainViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_outbrain_program_tv_recommendation, parent, false)
            )
            else -> ByHourProgrammeViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_hour_by_hour_row, parent, false),
                picasso,
                object : ByHourProgrammeViewHolder.OnClickListener {
                    // Row clicks and image clicks go to separate callbacks, each receiving the
                    // programme id; with a null `parentCallback` both do nothing.
                    override fun onClick(programme: ByHourModelView) {
                        parentCallback?.onProgrammeClick(programme.id)
                    }

                    override fun onClickImage(programme: ByHourModelView) {
                        parentCallback?.onProgrammeImageClick(programme.id)
                    }
                })
        }

    /**
     * These values are stored in each Item and returned by `getItemViewType`, so every value must
     * stay distinct.
     */
    companion object {
        const val HEADER_TYPE = 2
        const val PROGRAM_TYPE = 1
        const val AD_ITEM = 4
        const val OUTBRAIN_ITEM = 5
    }

    // Toggles ad visibility and, when refreshing, resets Outbrain items so they reload
    fun refreshAds(refresh: Boolean) {
        // Every ad row gets `isVisible` set to `refresh` and a full rebind. Outbrain rows change
        // only when `refresh` is true; for example, `refreshAds(false)` hides all ad rows and
        // leaves Outbrain rows untouched.
        items.forEachIndexed { index, item ->
            if (item.viewType == AD_ITEM) {
                (item.data as RallaTroLayout).isVisible = refresh
                notifyItemChanged(index)
            } else if (item.viewType == OUTBRAIN_ITEM && refresh) {
                val data = item.data as OutbrainLayout
                // Preloading items go straight to LOADING and the others to PRELOAD. Both paths
                // clear old recommendations and errors so the rebind does not show stale content.
                if (data.preload) {
                    data.recommendationState = OutbrainLoadState.LOADING
                    data.recommendations = null
                    data.error = null
                    // The payload sends this row through the payload overload of
                    // `onBindViewHolder`, which rebinds only Outbrain rows.
                    notifyItemChanged(index, OutbrainRefreshPayload())
                } else {
                    data.recommendationState = OutbrainLoadState.PRELOAD
                    data.recommendations = null
                    data.error = null
                    notifyItemChanged(index, OutbrainRefreshPayload())
                }
            }
        }
    }
}
