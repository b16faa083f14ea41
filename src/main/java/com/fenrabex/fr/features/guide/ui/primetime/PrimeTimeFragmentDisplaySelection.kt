package com.fenrabex.fr.features.guide.ui.primetime

import com.fenrabex.fr.features.guide.presentation.primetime.PrimeTimeModelView

/** The taps of the primetime list. Written from its caller (PrimeTimeAdapter). */
interface PrimeTimeFragmentDisplaySelection {

    fun onProgramTap(modelView: PrimeTimeModelView, programs: List<PrimeTimeModelView>)

    fun onVideoTap(modelView: PrimeTimeModelView, programs: List<PrimeTimeModelView>)

    fun onChannelTap(channelId: Long)
}
