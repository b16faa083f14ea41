package com.fenrabex.fr.features.guide.ui.detail

/** What the old programme detail asks of its host. Written from its caller (the old SelectionDetailFragment). */
interface SelectionDetailListener {

    fun openAsLive(id: String?, title: String?)

    fun showChannel(channelId: Long)
}
