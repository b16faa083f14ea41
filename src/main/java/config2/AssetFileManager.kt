package config2

import java.io.InputStream

/** Reads the files embedded in the assets. */
interface AssetFileManager {

    fun open(fileName: String): InputStream

    fun list(): Array<String>?
}
