// Stand-in for the Piano Analytics SDK, which no registry serves: written from its callers in this project.
package ek

/** The client configuration. */
class d_2(values: Map<b_2, Any>) {

    private val values: Map<b_2, Any> = HashMap(values)

    constructor(other: d_2) : this(other.values)

    operator fun get(key: b_2): Any? = values[key]

    /** The configuration keys, read from their camel-case names. */
    enum class b_2 {
        COLLECT_DOMAIN, SITE, PATH, PRIVACY_DEFAULT_MODE, OFFLINE_STORAGE_MODE, IGNORE_LIMITED_AD_TRACKING,
        CRASH_DETECTION, VISITOR_STORAGE_MODE, STORAGE_LIFETIME_USER, STORAGE_LIFETIME_PRIVACY,
        STORAGE_LIFETIME_VISITOR, SESSION_BACKGROUND_DURATION, SEND_EVENT_WHEN_OPT_OUT, ENCRYPTION_MODE,
        VISITOR_ID, VISITOR_ID_TYPE, CUSTOM_USER_AGENT;

        val key: String = name.lowercase().split('_').let { parts ->
            parts.first() + parts.drop(1).joinToString("") { it.replaceFirstChar(Char::uppercase) }
        }

        companion object {
            fun fromString(value: String): b_2? = entries.firstOrNull { it.key.equals(value, ignoreCase = true) }
        }
    }

    /** Builds a configuration. */
    class a_2 {
        val a = HashMap<b_2, Any>()

        fun a(key: b_2, value: Any): a_2 = apply { a[key] = value }
    }

    /** Encryption of the stored data. */
    enum class c_2(val a: String) {
        NONE("none"), FORCE("force");

        companion object {
            fun fromString(value: String): c_2 = entries.firstOrNull { it.a == value } ?: NONE
        }
    }

    /** When events go to the offline storage. */
    enum class d_3(val a: String) {
        REQUIRED("required"), ALWAYS("always"), NEVER("never");

        companion object {
            fun fromString(value: String): d_3 = entries.firstOrNull { it.a == value } ?: REQUIRED
        }
    }

    /** Where the visitor id comes from. */
    enum class e_2(val a: String) {
        UUID("uuid"), CUSTOM("custom");

        companion object {
            fun fromString(value: String): e_2 = entries.firstOrNull { it.a == value } ?: UUID
        }
    }

    /** How long the visitor id is kept. */
    enum class f_2(val a: String) {
        FIXED("fixed"), RELATIVE("relative");

        companion object {
            fun fromString(value: String): f_2 = entries.firstOrNull { it.a == value } ?: FIXED
        }
    }
}
