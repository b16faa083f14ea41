// Stand-in for the Batch SDK, which no registry serves: written from its callers in this project.
package com.batch.android

import android.util.Log
import java.util.UUID

/**
 * Keeps in memory what the app tells Batch about its user (identifier, attributes) and the events it tracks;
 * sends nothing to any server.
 */
object Batch {

    private const val TAG = "Batch"

    object User {

        private var installationId: String? = null

        /** The user's identifier, as saved by the last [BatchUserDataEditor.save]. */
        var identifier: String? = null
            private set

        /** The user's attributes, as saved by the last [BatchUserDataEditor.save]. */
        val attributes: MutableMap<String, Any> = LinkedHashMap()

        /** The events tracked, in order. */
        val trackedEvents: MutableList<TrackedEvent> = ArrayList()

        /** The id of this installation, made the first time it is asked for. */
        @Synchronized
        fun getInstallationID(): String? {
            return installationId ?: UUID.randomUUID().toString().also { installationId = it }
        }

        fun editor(): BatchUserDataEditor = BatchUserDataEditor()

        @Synchronized
        fun trackEvent(name: String, label: String?, data: BatchEventData?) {
            trackedEvents.add(TrackedEvent(name, label, data))
            Log.i(TAG, "Event tracked: $name, label: $label, data: $data")
        }

        @Synchronized
        internal fun save(identifier: String?, clearAttributes: Boolean, attributes: Map<String, Any>) {
            this.identifier = identifier
            if (clearAttributes) {
                this.attributes.clear()
            }
            this.attributes.putAll(attributes)
            Log.i(TAG, "User saved: $identifier, attributes: ${this.attributes}")
        }
    }

    /** An event given to [User.trackEvent]. */
    data class TrackedEvent(val name: String, val label: String?, val data: BatchEventData?)
}
