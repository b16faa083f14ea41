package app.embedded.assets

import java.io.InputStream

/** Reads the files embedded in the assets. */
interface AssetFileManager {

    fun openAsset(fileName: String): InputStream

    fun listEmbeddedFiles(): Array<String>?
}
