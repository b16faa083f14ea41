/*
 * Holds one program row in a RecyclerView and defines the callback through which a click reports
 * that row's ProgramItem.
 */
package com.fenrabex.fr.features.guide.ui.channel

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import shared.app.core.features.guide.presentation.channel.ProgramItem

class ProgramChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    interface Listener {
        fun onClick(program: ProgramItem)
    }
}
