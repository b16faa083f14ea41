package com.fenrabex.fr.core.ads

import android.view.View

/** Told when a list binds an ad row (for its impression). Written from its callers (the old guide lists' adapters). */
interface ItemBindListener {

    fun onBound(position: Int, view: View)
}
