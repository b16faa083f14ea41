package util

import java.io.Closeable
import java.io.IOException

object StreamUtils {

    /** Closes [closeable], ignoring the error of a stream that can't be closed. */
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
