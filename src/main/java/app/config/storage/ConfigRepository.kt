/*
 * Loads and saves a configuration model as UTF-8 text, using the injected provider to open streams
 * and the parser to turn text into the model and back. fetchConf opens an input stream and hands
 * it to parseStream, which first checks that a file exists at the configured path, then reads and
 * parses the bytes. fetchConf turns a null parse result into a not-found failure. saveConf
 * serializes the model and writes it through a buffered UTF-8 writer. Caught errors come back as
 * Result2.Failure values carrying one of the embedded error types.
 */
package app.config.storage

import app.conf.ConfDataSource
import app.conf.ConfigParser
import app.conf2.AppConfiguration
import app.conf2.ConfigurationOptions
import app.result.Result2
import error.embedded.EmbeddedLoadException
import error.embedded.EmbeddedNotFoundException
import error.embedded.EmbeddedSaveException
import errors.ConfError
import util.StreamUtils
import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import javax.inject.Inject

/**
 * Data source for Conf
 * @param provider to open file
 * @param configurationParser to parse and serialize the conf
 */
@SuppressWarnings("TooGenericExceptionCaught")
class ConfigRepository<ConfModel : AppConfiguration> @Inject constructor(
    private val provider: ConfFileProvider,
    private val configurationParser: ConfigParser<ConfModel>
) : ConfDataSource<ConfModel> {

    override fun fetchConf(conf: ConfigurationOptions): Result2<ConfError, ConfModel> {
        return try {
            val input = provider.openInputStream(conf)
            // parseStream returns Success holding a nullable model, so this when turns it into a
            // non-null model or a not-found failure, and passes a Failure through unchanged.
            when (val result = parseStream(conf, input)) {
                is Result2.Success -> if (result.data == null) {
                    Result2.Failure(EmbeddedNotFoundException())
                } else {
                    Result2.Success(result.data!!)
                }
                is Result2.Failure -> result
            }
        } catch (e: IOException) {
            // An IOException from opening the stream, such as FileNotFoundException when the path
            // cannot be opened, is reported as a load error rather than as not-found.
            Result2.Failure(EmbeddedLoadException(e))
        }
    }

    override fun isAvailable(conf: ConfigurationOptions): Boolean {
        // Availability means only that the path exists on the local file system; readability is
        // not checked.
        return File(conf.path).exists()
    }

    override fun saveConf(conf: ConfModel, path: ConfigurationOptions): Result2<ConfError, Boolean> {
        // Both are declared outside the try so that the finally block can close whatever was
        // opened.
        var out: OutputStream? = null
        var writer: BufferedWriter? = null
        return try {
            out = provider.openOutputStream(path)
            if (out == null) {
                // A missing stream is not reported as a failure
                Result2.Failure(EmbeddedSaveException())
            } else {
                try {
                    // The model is serialized before the writer is created, so an exception from
                    // the parser leaves only the raw stream for finally to close.
                    val str = configurationParser.serialize(conf)
                    writer = BufferedWriter(OutputStreamWriter(out, "UTF-8"))
                    writer.write(str)
                    // Closing the writer flushes the buffered text to the underlying stream.
                    writer.close()
                } catch (e: IOException) {
                    // Returning from inside the try still runs the outer finally, so the streams
                    // are closed on this path too.
                    return Result2.Failure(EmbeddedSaveException())
                }
            }
            Result2.Success(true)
        } catch (e: IOException) {
            Result2.Failure(EmbeddedSaveException())
        } finally {
            try {
                // Any Throwable from closing the writer is swallowed so that out is still closed
                // next.
                writer?.close()
            } catch (ignored: Throwable) {
            }
            out?.close()
        }
    }

    /**
     * Parse conf file if it exists.
     */
    fun parseStream(conf: ConfigurationOptions, fileToParse: InputStream?): Result2<ConfError, ConfModel?> {
        // The existence check comes before any reading, so a missing path yields not-found even
        // when a stream was supplied. That stream is closed first so the caller does not leak it.
        if (!isAvailable(conf)) {
            fileToParse?.close()
            return Result2.Failure(EmbeddedNotFoundException())
        }
        val result: Result2<ConfError, ConfModel?>
        // A null stream is also treated as not-found, even when the path exists.
        result = if (fileToParse == null) {
            Result2.Failure(EmbeddedNotFoundException())
        } else {
            try {
                // The buffer is sized from available() and filled by one read call; for example, a
                // stream reporting 120 available bytes gives a 120-byte buffer, which is decoded
                // as UTF-8.
                val buffer = ByteArray(fileToParse.available())
                fileToParse.read(buffer)
                val savedCropParser: String = buffer.toString(Charsets.UTF_8)
                // The parser may return null, which fetchConf maps to not-found.
                Result2.Success(configurationParser.parse(savedCropParser))
            } catch (fnfe: FileNotFoundException) {
                Result2.Failure(EmbeddedNotFoundException())
            } catch (ioe: IOException) {
                Result2.Failure(EmbeddedLoadException(ioe))
            } catch (e: Exception) {
                Result2.Failure(EmbeddedLoadException(e))
            } finally {
                // The stream is closed here whether parsing succeeded or failed.
                StreamUtils.closeQuietly(fileToParse)
            }
        }
        fileToParse?.close()
        return result
    }
}
