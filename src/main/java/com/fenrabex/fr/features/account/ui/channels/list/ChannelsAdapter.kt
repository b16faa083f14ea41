/*
 * Shows a fixed list of channels as rows, each with a logo loaded through Picasso and the channel
 * name, and reports taps to the listener. onCreateViewHolder inflates the row layout into a
 * ChannelViewHolder, and onBindViewHolder then fills it for each position.
 */
package com.fenrabex.fr.features.account.ui.channels.list

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import com.fenrabex.fr.core.initial.domain.model.initial.Chaine

class ChannelsAdapter(
    private val availableChannels: List<Chaine>,
    private val picasso: Picasso,
    private val listener: OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnClickListener {
        fun onItemMoved(fromPosition: Int, toPosition: Int)
        fun onChannelPlaced(position: Int, channel: Chaine)
        fun onClick(channel: Chaine)
    }

    override fun getItemCount() = availableChannels.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ChannelViewHolder; any other
        // holder type would throw ClassCastException.
        holder as ChannelViewHolder

        val channel = availableChannels[position]

        holder.apply {
            // Looked up on every bind because holders are recycled between positions.
            foregroundView = itemView.findViewById<ConstraintLayout>(R.id.foreground_view)

            itemView.findViewById<ConstraintLayout>(R.id.background_view).apply {
            }

            itemView.findViewById<ImageView>(R.id.anchor).apply {
            }

            // Parses the logo string as a URI; passing a null callback means load results are not
            // reported.
            picasso.load(Uri.parse(channel.logo))
                .into(itemView.findViewById(R.id.logo), null)

            itemView.findViewById<TextView>(R.id.name).apply {
                text = channel.nom
            }

            // Set again on each bind so a recycled row reports its current channel, not the one it
            // showed before.
            itemView.setOnClickListener {
                listener.onClick(channel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChannelViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_my_program_channel_edition, parent, false),
            picasso,
            object : ChannelViewHolder.OnClickListener {
                override fun onClick(channel: Chaine) {
                    listener.onClick(channel)
                }
            }
        )
    }
}
