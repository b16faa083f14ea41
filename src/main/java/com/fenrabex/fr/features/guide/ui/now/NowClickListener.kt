package com.fenrabex.fr.features.guide.ui.now

/** The "now" list's taps as its screen hands them. Written from its caller (NowAdapter). */
interface NowClickListener : NowListener {

    val host: NowFragment
}
