package app.embedded.configuration

import app.embedded.model.EmbeddedContent

/** Gives the embedded contents and their refresh interval. */
interface EmbeddedContentConfiguration {

    val contents: List<EmbeddedContent>

    fun getFailureRefreshInterval(): Double
}
