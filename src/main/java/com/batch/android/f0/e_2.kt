package com.batch.android.f0

import android.view.View

// R8 helper: the owner of InspectorAndSignInClickListener's case 0 (its click body is the static [f]). No file of the
// tree builds an e_2 or that case, so nothing is known of what the click does beyond reaching it.
class e_2 {
    companion object {
        @JvmStatic
        fun f(target: e_2, view: View) {
        }
    }
}
