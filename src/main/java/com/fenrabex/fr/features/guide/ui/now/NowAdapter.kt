/*
 * Fills a RecyclerView from one mixed list holding programme rows (NowModelView), smart ad rows
 * (RallaTroLayout) and Outbrain recommendation rows. getItemViewType maps each item's runtime
 * class to a number, onCreateViewHolder inflates the matching layout for that number, and
 * onBindViewHolder casts the item back and fills the holder. Every bind of an ad row is reported
 * to impressionListener. updateAdsVisibility changes the ad items inside dataList and asks for
 * rebinds, and Outbrain rows get a payload so the payload overload rebinds only those holders.
 */
package com.fenrabex.fr.features.guide.ui.now

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dates.DateUtils
import com.squareup.picasso.Picasso
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.R
import com.fenrabex.fr.core.ads.ItemBindListener
import com.fenrabex.fr.core.ads.outbrain.OutbrainLayout
import app.core.ads.outbrain.RecommendationState as OutbrainLoadState
import com.fenrabex.fr.core.ads.outbrain.OutbrainViewHolder
import com.fenrabex.fr.core.ads.outbrain.RecommendationFetcher
import app.deeplink.NavigationControllerImpl as AppNavigatorImpl
import com.fenrabex.fr.extensions.setBroadcastProgress
import fr.torralio.advertising.smart.data.model.RallaTroLayout
import com.fenrabex.fr.features.guide.presentation.now.NowModelView
import com.fenrabex.fr.features.guide.ui.ads.RallaTroViewHolder
import com.fenrabex.fr.utils.TextFormatter
import extensions.hide as hideView
import extensions.show as showView

class NowAdapter(
    val dataList: List<Any>,
    val logoLoader: Picasso,
    val listener: NowListener,
    val navigationHeight: Pair<Int, Int>,
    val recommendationFetcher: RecommendationFetcher,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set from outside after construction; while it is null, ad binds are simply not reported.
     */
    var impressionListener: ItemBindListener? = null

    override fun getItemCount() = dataList.size

    // 2: smart ad, 4: Outbrain recommendation, 1: programme
    override fun getItemViewType(position: Int): Int {
        // Every item that is neither ad class becomes type 1 and is later cast to NowModelView, so
        // dataList may hold only these three kinds of item.
        val item = dataList[position]
        return when (item) {
            is RallaTroLayout -> 2
            is OutbrainLayout -> 4
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the data here, so it must give the same number that
        // onCreateViewHolder received for this holder.
        when (getItemViewType(position)) {
            1 -> {
                // A holder of another class is left unbound rather than failing.
                if (holder is ProgrammesViewHolder) {
                    val item = dataList[position] as NowModelView
                    // With a logo URL, Picasso loads it without the fade animation, fit() scales
                    // it to the view's measured size, and the logo becomes clickable.
                    item.logoUrl?.let { logoUrl ->
                        val logoRequest = holder.logoLoader.load(Uri.parse(logoUrl))
                        logoRequest.noFade()
                        logoRequest.fit()
                        logoRequest.into(holder.logoView)

                        // The logo click goes through the holder's own listener, the one built in
                        // onCreateViewHolder, while the row click further down goes to the
                        // adapter's listener.
                        holder.logoView.setOnClickListener {
                            holder.listener.onClick(item)
                        }
                    } ?: run {
                        // Holders are recycled, so the pending request, image and click handler
                        // from an earlier row must be cleared, or an old logo could land in this
                        // row.
                        holder.logoLoader.cancelRequest(holder.logoView)
                        holder.logoView.setImageDrawable(null)
                        holder.logoView.setOnClickListener(null)
                        holder.logoView.isClickable = false
                    }
                    // For example, a subtitle plus a non-blank serieSubtitle are merged by the
                    // program_subtitle_with_season resource, while a null or blank serieSubtitle
                    // leaves the subtitle on its own.
                    val subtitle = if (item.serieSubtitle.isNullOrBlank()) {
                        item.subtitle
                    } else {
                        holder.itemView.resources.getString(
                            R.string.program_subtitle_with_season,
                            item.subtitle,
                            item.serieSubtitle
                        )
                    }
                    holder.titleView.text = TextFormatter.title(
                        holder.itemView.context,
                        item.titleText,
                        item.titleExtra
                    )
                    holder.subtitleView.text = TextFormatter.subtitle(
                        holder.itemView.context,
                        subtitle,
                        item.subtitleExtra
                    )
                    // The pattern prints a time such as 20h45, and a null horaire or a null debut
                    // sets the label text to null, which clears it.
                    holder.startHourLabel.text = item.horaire?.debut
                        ?.let { DateUtils.format(it, "HH'h'mm") }
                    holder.endHourLabel.text = item.horaire?.fin
                        ?.let { DateUtils.format(it, "HH'h'mm") }
                    // The progress bar needs both bounds, and otherwise it is hidden so that a
                    // recycled row does not keep stale progress.
                    if (item.broadcastStart != null && item.broadcastEnd != null) {
                        holder.broadcastProgress.showView()
                        holder.broadcastProgress.setBroadcastProgress(
                            item.broadcastStart,
                            item.broadcastEnd
                        )
                    } else {
                        holder.broadcastProgress.hideView()
                    }
                    // The container shows if at least one flag is set, and each icon is set both
                    // ways because a recycled holder may still show icons from a previous row.
                    if (item.isLive || item.isUnreleased || item.isReplay) {
                        holder.typologyContainer.showView()
                        if (item.isLive) {
                            holder.liveImage.showView()
                        } else {
                            holder.liveImage.hideView()
                        }
                        if (item.isUnreleased) {
                            holder.unreleasedImage.showView()
                        } else {
                            holder.unreleasedImage.hideView()
                        }
                        if (item.isReplay) {
                            holder.replayImage.showView()
                        } else {
                            holder.replayImage.hideView()
                        }
                    } else {
                        holder.typologyContainer.hideView()
                    }
                    holder.itemView.setOnClickListener {
                        listener.onClick(item)
                    }
                }
            }

            2 -> {
                // Unlike the other branches, this cast of the holder is not checked, so type 2
                // must always come with a RallaTroViewHolder.
                val item = dataList[position] as RallaTroLayout
                (holder as RallaTroViewHolder).bind(item)
                impressionListener?.onBound(position, holder.itemView)
            }

            4 -> {
                if (holder is OutbrainViewHolder) {
                    val item = dataList[position] as OutbrainLayout
                    // The fetcher is passed along so that the holder can request recommendations
                    // itself, depending on the item's state.
                    holder.bind(item, 1, recommendationFetcher)
                }
                impressionListener?.onBound(position, holder.itemView)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full rebind, so the work is handed to the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        // Only OutbrainUpdatePayload is acted on, and any other payload leaves the row exactly as
        // it was.
        val hasOutbrainUpdate = payloads.any { it is OutbrainUpdatePayload }
        if (hasOutbrainUpdate && holder is OutbrainViewHolder) {
            val item = dataList[position] as OutbrainLayout
            holder.bind(item, 1, recommendationFetcher)
            impressionListener?.onBound(position, holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // These numbers must match the ones returned by getItemViewType, and anything that is not
        // 2 or 4 gets the programme layout.
        return when (type) {
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_rallatro, parent, false
                    )
                RallaTroViewHolder(view, navigationHeight)
            }

            4 -> {
                OutbrainViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.item_outbrain_program_tv_recommendation,
                            parent,
                            false
                        )
                )
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_guide_now,
                    parent,
                    false
                )
                ProgrammesViewHolder(
                    view,
                    logoLoader,
                    object : ProgrammesViewHolder.OnClickListener {
                        override fun onClick(modelView: NowModelView) {
                            // Navigation happens only when the id converts to a Long and the host
                            // has a callback, and otherwise the click does nothing. The casts
                            // require the listener to be a NowClickListener, the callback to be
                            // MainActivity and its navigator to be AppNavigatorImpl.
                            modelView.id?.toLong()?.let { id ->
                                (listener as NowClickListener).host.callback?.let { callback ->
                                    ((callback as MainActivity).appNavigator as AppNavigatorImpl).openProgramme(id)
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Smart ad items get the flag and a full rebind. Outbrain items react only when isVisible is
     * true, so hiding the ads leaves the recommendations untouched.
     */
    fun updateAdsVisibility(isVisible: Boolean) {
        dataList.forEachIndexed { index, item ->
            when (item) {
                is RallaTroLayout -> {
                    item.isVisible = isVisible
                    notifyItemChanged(index)
                }

                is OutbrainLayout -> {
                    if (isVisible) {
                        // Both branches clear the old recommendations and error, and they differ
                        // only in the starting state: LOADING when preload is set, PRELOAD when it
                        // is not.
                        if (item.preload) {
                            item.recommendationState = OutbrainLoadState.LOADING
                            item.recommendations = null
                            item.error = null
                            // The payload sends this change to the partial-bind overload, which
                            // rebinds only the Outbrain holder.
                            notifyItemChanged(index, OutbrainUpdatePayload())
                        } else {
                            item.recommendationState = OutbrainLoadState.PRELOAD
                            item.recommendations = null
                            item.error = null
                            notifyItemChanged(index, OutbrainUpdatePayload())
                        }
                    }
                }
            }
        }
    }
}
