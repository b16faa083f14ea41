// Stand-in for the Batch SDK, which no registry serves: written from its callers in this project.
package com.batch.android

import android.os.Bundle

/** What a Batch push carries: a deeplink and a landing message. */
abstract class BatchPushPayload {

    abstract val deeplink: String?

    abstract val landingMessage: BatchMessage

    fun hasDeeplink(): Boolean = deeplink != null

    abstract fun hasLandingMessage(): Boolean

    class ParsingException(message: String) : Exception(message)

    companion object {
        /** The Batch payload of a push's extras; no Batch push reaches the stand-in, so extras never hold one. */
        @Throws(ParsingException::class)
        fun payloadFromBundle(extras: Bundle?): BatchPushPayload? = null
    }
}
