/*
 * Implements the Outbrain view listener so that both click callbacks throw a NullPointerException.
 */
package fr.torralio.outbrain

import outbrainmodel.OutbrainLinkType

class OutbrainViewHolderBindClosure : OutbrainViewListener {
    override fun onClickElement(url: String) {
        throw NullPointerException()
    }

    override fun onClickMore(url: String, type: OutbrainLinkType) {
        throw NullPointerException()
    }
}
