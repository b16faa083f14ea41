package com.fenrabex.fr.features.guide.ui.now

import com.fenrabex.fr.features.guide.presentation.now.NowModelView

/** The taps of the "now" list. Written from its caller (NowAdapter). */
interface NowListener {

    fun onClick(item: NowModelView)
}
