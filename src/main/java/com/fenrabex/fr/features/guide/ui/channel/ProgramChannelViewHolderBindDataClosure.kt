/*
 * Turns a View click into a call on the holder's Listener for one program captured when the
 * closure is built.
 */
package com.fenrabex.fr.features.guide.ui.channel

import android.view.View

import shared.app.core.features.guide.presentation.channel.ProgramItem

class ProgramChannelViewHolderBindDataClosure(val listener: ProgramChannelViewHolder.Listener, val program: ProgramItem) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Ignores v and reports the program captured at construction.
        listener.onClick(program)
    }
}
