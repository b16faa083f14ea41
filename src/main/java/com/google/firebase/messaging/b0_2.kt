package com.google.firebase.messaging

import com.google.android.gms.tasks.Task

// Token requests under way, one per key: a request's key is removed once its task is over
// (MapKeyRemovalContinuation), so the next request for it starts a new one.
class b0_2 {
    @JvmField val b: MutableMap<String, Task<String>> = HashMap()
}
