/*
 * Opens asset files by path through the injected AssetManager, and lists only the names inside the
 * conf asset folder.
 */
package config2

import android.content.res.AssetManager
import java.io.InputStream
import javax.inject.Inject

class AndroidAssetReader @Inject constructor(private val assetManager: AssetManager) :
    AssetFileManager {
    override fun open(fileName: String): InputStream {
        return assetManager.open(fileName)
    }

    override fun list(): Array<String>? {
        return assetManager.list("conf")
    }
}
