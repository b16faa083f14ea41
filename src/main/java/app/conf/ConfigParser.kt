package app.conf

/** Reads the configuration from its JSON text and writes it back. */
interface ConfigParser<ConfModel> {

    fun parse(json: String): ConfModel

    fun serialize(conf: ConfModel): String
}
