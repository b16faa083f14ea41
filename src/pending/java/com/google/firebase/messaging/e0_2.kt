package com.google.firebase.messaging

import app.lightbox.TtsProgressListener
import com.fenrabex.fr.R

// Deferred task of the article reader; [a] selects the action run on [b].
class e0_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (a) {
            // Reading aloud is over: show the play button again
            6 -> (b as TtsProgressListener).fragment.binding.printButton.setImageResource(R.drawable.ic_action_playing)
        }
    }
}
