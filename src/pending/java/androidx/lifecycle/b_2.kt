package androidx.lifecycle

import app.lightbox.TtsProgressListener

// Deferred task of the article reader; [a] selects the action run on [b].
class b_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (a) {
            // Reading aloud failed: stop the speech and show the play button again
            6 -> (b as TtsProgressListener).fragment.stopSpeech(false)
        }
    }
}
