package com.batch.android.f0

import android.view.View

// R8 helper: the owner of case 0 of NavigationClickListener, RedactionAndLegalClickListener and TtsAndLinkClickListener
// (their click bodies are the statics [a], [b] and [d]). No file of the tree builds an a_2 or those cases, so nothing is
// known of what the clicks do beyond reaching them.
class a_2 {
    companion object {
        @JvmStatic
        fun a(target: a_2, view: View) {
        }

        @JvmStatic
        fun b(target: a_2, view: View) {
        }

        @JvmStatic
        fun d(target: a_2, view: View) {
        }
    }
}
