package com.fenrabex.fr.features.common.ads

import com.fenrabex.fr.core.ads.outbrain.OutbrainLayout

/** Makes a programme page's Outbrain block. Written from its caller (the old SelectionDetailFragment). */
interface ProgramAdvertisingHelper {

    fun fenrabexOutbrainArguments(url: String?, preload: Boolean): OutbrainLayout
}
