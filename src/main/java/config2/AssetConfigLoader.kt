/*
 * Loads a configuration model from a JSON file in the conf asset folder. fetchConf opens the file,
 * and parseStream checks that its name is listed, reads the stream as UTF-8 and hands the text to
 * the parser. Every outcome is wrapped in a Result2. Saving is refused by throwing.
 */
package config2

import errors.ConfError
import app.conf.ConfDataSource
import app.conf.ConfigParser
import app.conf2.AppConfiguration
import app.conf2.ConfigurationOptions
import app.result.Result2
import error.embedded.EmbeddedLoadException
import error.embedded.EmbeddedNotFoundException
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject
import util.StreamUtils

class AssetConfigLoader<ConfModel : AppConfiguration> @Inject constructor(
    private val assets: AssetFileManager,
    private val parser: ConfigParser<ConfModel>
) : ConfDataSource<ConfModel> {
    override fun fetchConf(options: ConfigurationOptions): Result2<ConfError, ConfModel> {
        return try {
            val resourcePath = "conf/${options.assetFileName}"
            val stream = assets.open(resourcePath)
            parseStream(options, stream)
        } catch (e: Exception) {
            // Any failure to open, including a missing file, is reported as not found rather than
            // as a load error.
            Result2.Failure(EmbeddedNotFoundException())
        }
    }

    override fun isAvailable(options: ConfigurationOptions): Boolean {
        val fileList = assets.list()
        // Matches the bare assetFileName against the listing; a null listing counts as absent.
        return fileList?.contains(options.assetFileName) ?: false
    }

    override fun saveConf(options: ConfModel, path: ConfigurationOptions): Result2<ConfError, Boolean> {
        throw IllegalStateException("You can't save conf on assets")
    }

    fun parseStream(options: ConfigurationOptions, inputStream: InputStream?): Result2<ConfError, ConfModel> {
        val exists = isAvailable(options)
        if (!exists) return Result2.Failure(EmbeddedNotFoundException())
        return try {
            if (inputStream != null) {
                // Sizes the buffer from available() and reads once, so an empty stream gives the
                // parser an empty string.
                val json_str = ByteArray(inputStream.available())
                inputStream.read(json_str)
                val conf = parser.parse(String(json_str, Charsets.UTF_8))
                Result2.Success(conf)
            } else {
                Result2.Failure(EmbeddedNotFoundException())
            }
        } catch (e: Exception) {
            when (e) {
                is FileNotFoundException -> {
                    Result2.Failure(EmbeddedNotFoundException())
                }
                is IOException -> {
                    Result2.Failure(EmbeddedLoadException(e))
                }
                else -> {
                    Result2.Failure(EmbeddedLoadException(e))
                }
            }
        } finally {
            // Once the try is entered, the stream is closed whatever the outcome.
            if (inputStream != null) {
                StreamUtils.closeQuietly(inputStream)
            }
        }

    }
}
