package com.batch.android.f0

import startup.SdkInitializer

// Background task; [a] selects the action run on [b].
class j_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (a) {
            // The Twipe SDK's start-up work, run off the main thread (TwipeSdk's constructor)
            3 -> (b as SdkInitializer).initialize()
        }
    }
}
