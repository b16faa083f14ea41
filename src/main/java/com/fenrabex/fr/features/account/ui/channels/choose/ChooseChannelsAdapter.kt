/*
 * Shows a checklist of channels, where each row has a logo loaded by Picasso and a checkbox
 * labelled with the channel name. The adapter reads channels and checkeds as parallel lists by
 * position, so checkeds must have an entry for every channel. A row click first writes the new
 * state back into checkeds at that position. It then passes the channel and state to the outer
 * listener, so a row rebound after scrolling shows what the user chose.
 */
package com.fenrabex.fr.features.account.ui.channels.choose

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import com.fenrabex.fr.core.initial.domain.model.initial.Chaine
import android.widget.CheckBox
import android.widget.ImageView

class ChooseChannelsAdapter(
    val channels: MutableList<Chaine>,
    val checkeds: MutableList<Boolean>,
    val picasso: Picasso,
    val listener: OnClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnClickListener {
        fun onClick(section: Chaine, checked: Boolean)
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_my_program_channel_choose, parent, false)
        return ChaineViewHolder(view, picasso)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds only ChaineViewHolder rows.
        val viewHolder = holder as ChaineViewHolder
        val chaine = channels[position]
        val checked = checkeds[position]

        // Keeps the checked state of the row in sync before forwarding the click
        val itemClickListener = object : OnClickListener {
            override fun onClick(section: Chaine, checked: Boolean) {
                checkeds[position] = checked
                listener.onClick(section, checked)
            }
        }

        viewHolder.bindData(chaine, checked, itemClickListener)
    }

    class ChaineViewHolder(
        root: View,
        val picasso: Picasso,
    ) : RecyclerView.ViewHolder(root) {

        fun bindData(section: Chaine, checked: Boolean, listener: OnClickListener) {
            picasso.load(section.logo).into(itemView.logo, null)
            itemView.checkbox.text = section.nom
            itemView.checkbox.isChecked = checked
            itemView.checkbox.setOnClickListener {
                // By the time this click listener runs, the checkbox has already toggled, so
                // isChecked is the new state.
                listener.onClick(section, itemView.checkbox.isChecked)
            }
        }

    }
}

// Views of the layout, found by id (in place of the kotlinx.android.synthetic properties)
private val View.logo: ImageView get() = findViewById(R.id.logo)
/**
 * Each access runs a fresh findViewById lookup, with no caching.
 */
private val View.checkbox: CheckBox get() = findViewById(R.id.checkbox)
