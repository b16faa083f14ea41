/*
 * Supplies file streams for the configuration path, opening a new FileInputStream or
 * FileOutputStream on each call; the caller owns the stream and must close it.
 */
package app.config.storage

import app.conf2.ConfigurationOptions
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class FileConfigStreams : ConfFileProvider {

    override fun openOutputStream(configurationOptions: ConfigurationOptions): FileOutputStream {
        return FileOutputStream(File(configurationOptions.path))
    }

    override fun openInputStream(configurationOptions: ConfigurationOptions): FileInputStream {
        return FileInputStream(File(configurationOptions.path))
    }
}
