/*
 * Implements OutbrainViewListener's two click callbacks: a click on an element receives its url,
 * and a "more" click receives a url plus an OutbrainMoreType.
 */
package fr.torralio.advertising.outbrain

import app.advertising.outbrain.model.OutbrainMoreType

class OutbrainViewHolderBindClosure : OutbrainViewListener {
    override fun onClickElement(url: String) {
        throw NullPointerException()
    }

    override fun onClickMore(url: String, type: OutbrainMoreType) {
        throw NullPointerException()
    }
}
