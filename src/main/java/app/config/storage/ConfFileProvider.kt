package app.config.storage

import app.conf2.ConfigurationOptions
import java.io.FileInputStream
import java.io.FileOutputStream

/** Opens the files where the configurations are stored. */
interface ConfFileProvider {

    fun openOutputStream(configurationOptions: ConfigurationOptions): FileOutputStream

    fun openInputStream(configurationOptions: ConfigurationOptions): FileInputStream
}
