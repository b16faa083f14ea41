package piano

// Written from its caller (the dev settings' ShowVisitorIdDialog): the Piano configuration's values, read by key.
class PianoConfig(private val values: Map<ConfigKey, String>) {
    enum class ConfigKey { VISITOR_ID }

    fun get(key: ConfigKey): String = values[key].orEmpty()
}
