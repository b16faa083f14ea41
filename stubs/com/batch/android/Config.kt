// Stand-in for the Batch SDK, which no registry serves: written from its callers in this project.
package com.batch.android

/** The app's Batch configuration. */
class Config(val apiKey: String)
