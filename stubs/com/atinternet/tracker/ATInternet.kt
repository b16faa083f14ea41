// Stand-in for the AT Internet SDK (com.atinternet:Tracker, not served): written from its caller (the old
// FenrabexApplication), which makes the default tracker. It sends nothing.
package com.atinternet.tracker

class ATInternet private constructor() {
    /** The default tracker, made on first use. */
    val defaultTracker: Tracker by lazy { Tracker() }

    companion object {
        private val shared by lazy { ATInternet() }

        @JvmStatic
        fun getInstance(): ATInternet = shared
    }
}

/** A tracker; it keeps and sends nothing. */
class Tracker
