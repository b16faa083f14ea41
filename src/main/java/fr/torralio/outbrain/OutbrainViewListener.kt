/*
 * Callbacks for a click on an element or on a "more" link, each given a URL.
 */
package fr.torralio.outbrain

import outbrainmodel.OutbrainLinkType

interface OutbrainViewListener {
    fun onClickMore(url: String, type: OutbrainLinkType)
    fun onClickElement(url: String)
}
