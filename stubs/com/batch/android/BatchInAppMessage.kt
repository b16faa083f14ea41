// Stand-in for the Batch SDK, which no registry serves: written from its callers in this project.
package com.batch.android

/** An in-app message, with what it shows. */
abstract class BatchInAppMessage : BatchMessage() {

    abstract val content: Any?
}
