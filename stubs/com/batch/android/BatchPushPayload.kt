// Stand-in for the Batch SDK, which no registry serves: written from its callers in this project.
package com.batch.android

import android.os.Bundle

/** The Batch data of a push notification, read from the extras of the intent that opened the app. */
class BatchPushPayload private constructor(private val data: Bundle) {

    companion object {
        private const val KEY_BATCH = "com.batch"

        /** The payload of [bundle], or null when the bundle doesn't come from a Batch push. */
        @JvmStatic
        fun payloadFromBundle(bundle: Bundle?): BatchPushPayload? =
            if (bundle != null && bundle.containsKey(KEY_BATCH)) BatchPushPayload(bundle) else null
    }
}
