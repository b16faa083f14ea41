package com.batch.android.f0

import android.view.View

// R8 helper: the owner of UpdaterAndCmpClickListener's case 0 (its click body is the static [b]). No file of the
// tree builds a d_2 or that case, so nothing is known of what the click does beyond reaching it.
class d_2 {
    companion object {
        @JvmStatic
        fun b(target: d_2, view: View) {
        }
    }
}
