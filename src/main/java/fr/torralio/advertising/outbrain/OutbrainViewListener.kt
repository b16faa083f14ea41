/*
 * Callbacks for a click on an element's URL or on a more link with its OutbrainMoreType.
 */
package fr.torralio.advertising.outbrain

import app.advertising.outbrain.model.OutbrainMoreType

interface OutbrainViewListener {
    fun onClickElement(url: String)

    fun onClickMore(url: String, type: OutbrainMoreType)
}
