package com.fenrabex.fr.features.guide.ui.byhour

/** The taps of the by-hour list. Written from its caller (ByHourRecyclerAdapter). */
interface ByHourCallback {

    fun onChannelClick(channelId: Long)

    fun onProgrammeClick(programmeId: Long)

    fun onProgrammeImageClick(programmeId: Long)
}
