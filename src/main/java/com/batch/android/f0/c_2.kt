package com.batch.android.f0

import android.view.View

// R8 helper: the owner of case 0 of SnackbarDismissClickListener and SettingsClickListener (their click bodies are the
// statics [b] and [c]). No file of the tree builds a c_2 or those cases, so nothing is known of what the clicks do beyond
// reaching them.
class c_2 {
    companion object {
        @JvmStatic
        fun b(target: c_2, view: View) {
        }

        @JvmStatic
        fun c(target: c_2, view: View) {
        }
    }
}
