package confsetup

import app.conf.ConfigParser
import com.fenrabex.fr.features.configuration.model.Conf
import com.squareup.moshi.Moshi
import javax.inject.Inject

/** Reads and writes the configuration JSON with the Moshi adapter of [Conf]. */
class ConfJsonParser @Inject constructor(moshi: Moshi) : ConfigParser<Conf> {

    private val adapter = moshi.adapter(Conf::class.java)

    override fun parse(json: String): Conf = adapter.fromJson(json) ?: throw IllegalArgumentException("Empty configuration")

    override fun serialize(conf: Conf): String = adapter.toJson(conf)
}

/** The parser the configuration module is given. */
typealias ConfParser = ConfJsonParser
