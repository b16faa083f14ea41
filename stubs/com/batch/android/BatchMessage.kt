// Stand-in for the Batch SDK, which no registry serves: written from its callers in this project.
package com.batch.android

/** A message Batch sends to display in the app. */
abstract class BatchMessage {

    abstract val format: Format

    enum class Format {
        UNKNOWN,
        FULLSCREEN,
        BANNER
    }
}
