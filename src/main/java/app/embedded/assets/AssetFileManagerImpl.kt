/*
 * Thin wrapper over the Android AssetManager that opens asset files by path and lists the
 * embeddedcontent folder. Both calls may throw IOException.
 */
package app.embedded.assets

import android.content.res.AssetManager
import java.io.IOException
import java.io.InputStream

class AssetFileManagerImpl(
    private val assetManager: AssetManager
) : AssetFileManager {

    @Throws(IOException::class)
    override fun openAsset(fileName: String): InputStream {
        return assetManager.open(fileName)
    }

    @Throws(IOException::class)
    override fun listEmbeddedFiles(): Array<String>? {
        // Returned entries are names relative to the folder, so callers must add the folder prefix
        // before opening them.
        return assetManager.list("embeddedcontent")
    }
}
