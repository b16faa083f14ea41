// Stand-in for the Batch SDK, which no registry serves: written from its callers in this project.
package com.batch.android

/** A Batch message could not be displayed. */
class BatchMessagingException(message: String) : Exception(message)
