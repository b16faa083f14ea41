/*
 * Lists a channel's programmes in a RecyclerView, binding each row's title, subtitle, start and
 * end times and a live progress bar. Row taps go through a listener built on each bind; given a
 * presenter, it casts it to ProgramChannelPresenterImpl and asks its view to navigate, passing the
 * tapped id and the ids of every programme that presenter holds. The list is fixed at
 * construction, and every created holder uses the by-channel row layout.
 */
package com.fenrabex.fr.features.guide.ui.channel

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.fenrabex.fr.R
import shared.utils.view.ext.AppUtils
import dates.DateUtils
import com.fenrabex.fr.extensions.setBroadcastProgress
import shared.app.core.features.guide.presentation.channel.ProgramItem as ChannelProgramme
import i0.n.c.o.k.e.e.ProgramChannelPresenter
import i0.n.c.o.k.e.e.ProgramChannelPresenterImpl
import com.fenrabex.fr.utils.TextFormatter

class ProgramChannelAdapter(
    val dataList: List<ChannelProgramme>,
    val presenter: ProgramChannelPresenter?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Only ProgramChannelViewHolder rows are bound; onCreateViewHolder creates no other kind.
        if (holder is ProgramChannelViewHolder) {
            val programme = dataList.get(position)
            val listener = object : ProgramChannelViewHolder.Listener {
                override fun onClick(program: ChannelProgramme) {
                    presenter?.let {
                        // Any other presenter implementation makes this cast throw
                        // ClassCastException; a null presenter or a null view leaves the tap
                        // without effect.
                        val presenterImpl = (presenter as ProgramChannelPresenterImpl)
                        presenterImpl.viewModel.view?.let { view ->
                            view.navigateToChannelSelection(program.id,
                                presenterImpl.programmes.map { it.id }, 2
                            )
                        }
                    }
                }
            }

            // A null or blank season keeps the plain subtitle; otherwise the resource template
            // combines subtitle and season.
            val subtitle = if (programme.season.isNullOrBlank()) {
                programme.subtitle
            } else {
                holder.itemView.resources.getString(
                    R.string.program_subtitle_with_season,
                    programme.subtitle,
                    programme.season
                )
            }

            holder.itemView.findViewById<TextView>(R.id.title_text_view).text =
                TextFormatter.title(holder.itemView.context, programme.category, programme.title)
            holder.itemView.findViewById<TextView>(R.id.subtitle_text_view).text =
                TextFormatter.subtitle(
                    holder.itemView.context,
                    subtitle,
                    programme.genre
                )
            // The quoted h is literal text, so a 20:45 start shows as 20h45.
            holder.itemView.findViewById<TextView>(R.id.start_text_view).text =
                DateUtils.format(programme.start, "HH'h'mm")
            holder.itemView.findViewById<TextView>(R.id.end_text_view).text =
                DateUtils.format(programme.end, "HH'h'mm")

            // A new listener is set on each bind, so a recycled row never reports the programme it
            // showed before.
            holder.itemView.setOnClickListener(ProgramChannelViewHolderBindDataClosure(listener, programme))

            val programProgress =
                holder.itemView.findViewById<LinearProgressIndicator>(R.id.program_progress)
            // Set to gone rather than left as it was, so a recycled row doesn't keep the previous
            // programme's bar.
            if (programme.inProgress) {
                AppUtils.show(programProgress)
                programProgress.setBroadcastProgress(programme.start, programme.end)
            } else {
                AppUtils.gone(programProgress)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ProgramChannelViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_guide_program_by_channel, parent, false)
        )
    }
}
