package androidx.core.widget

import app.download.PublicationDownloader

// Deferred task of the downloads; [a] selects the action run on [b].
class b_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (a) {
            // The download started: tell the listener, as the progress and error notifiers do
            5 -> {
                val downloader = b as PublicationDownloader
                val publication = downloader.publication
                downloader.callback?.onStart(publication.contentPackageId, publication.publicationId)
            }
        }
    }
}
