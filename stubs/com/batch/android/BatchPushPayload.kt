// Stand-in for the Batch SDK, which no registry serves: written from its callers in this project.
package com.batch.android

import android.os.Bundle
import org.json.JSONException
import org.json.JSONObject

/** What a Batch push carries: a deeplink and a landing message. */
abstract class BatchPushPayload {

    abstract val deeplink: String?

    abstract val landingMessage: BatchMessage

    fun hasDeeplink(): Boolean = deeplink != null

    abstract fun hasLandingMessage(): Boolean

    class ParsingException(message: String) : Exception(message)

    companion object {
        /** The Batch payload of a push's extras (their "com.batch" JSON: "l" the deeplink); null for other extras. */
        @Throws(ParsingException::class)
        fun payloadFromBundle(extras: Bundle?): BatchPushPayload? {
            val json = extras?.getString("com.batch") ?: return null
            val payload = try { JSONObject(json) } catch (e: JSONException) { throw ParsingException("Bad Batch payload: $json") }
            return object : BatchPushPayload() {
                override val deeplink: String? = payload.optString("l").ifEmpty { null }
                override val landingMessage: BatchMessage get() = throw IllegalStateException("The push has no landing message")
                override fun hasLandingMessage() = false
            }
        }
    }
}
