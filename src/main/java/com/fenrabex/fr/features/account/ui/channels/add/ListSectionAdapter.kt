/*
 * Shows a list of ChannelSection names in a RecyclerView and reports taps to a caller-supplied
 * listener. onCreateViewHolder inflates one category row per item, and onBindViewHolder fills in
 * that row's name and click handler for the section at its position.
 */
package com.fenrabex.fr.features.account.ui.channels.add

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fenrabex.fr.R

import app.main.common.features.account.ui.channels.add.ChannelSection


class ListSectionAdapter(val sections: List<ChannelSection>, val listener: OnClickListener) :
    androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return sections.size
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates SectionViewHolder, whatever
        // the viewType.
        val h = holder as SectionViewHolder
        val s = sections.get(position)
        // The name extension property runs findViewById for R.id.name on every bind; nothing is
        // cached in the holder.
        val name: TextView = h.itemView.name
        name.text = s.name
        // The click listener is set again on each bind, so a recycled row reports the section it
        // now shows and not the one it showed before.
        h.itemView.setOnClickListener {
            listener.onClick(s)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return SectionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_my_program_channel_category,
                parent,
                false
            )
        )
    }

    inner class SectionViewHolder(v: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(v) {
    }

    /**
     * Receives the ChannelSection whose row was tapped.
     */
    interface OnClickListener {
        fun onClick(section: ChannelSection)
    }
}

// Views of the layout, found by id (in place of the kotlinx.android.synthetic properties)
private val View.name: TextView get() = findViewById(R.id.name)
