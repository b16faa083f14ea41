package app.embedded.content

import app.embedded.model.EmbeddedContent
import app.result.Result2
import errors.ConfError
import java.io.InputStream

/** Gives the embedded contents and keeps them up to date. */
interface ContentRepository {

    /** Opens the latest copy of [embeddedContent]: the downloaded one, else the one of the assets. */
    fun openStream(embeddedContent: EmbeddedContent): Result2<ConfError, InputStream>

    /** Downloads [embeddedContent] unless its current version is already stored; true once downloaded. */
    fun refresh(embeddedContent: EmbeddedContent): Result2<ConfError, Boolean>
}
