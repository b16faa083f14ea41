package app.source

/**
 * Which URI schemes a link may use besides the application's own deeplinks, depending on where the link comes from.
 */
enum class AllowedSchemeType(private val schemes: Set<String>?) {
    /** Links of the content: web pages only. */
    DEFAULT(setOf("http", "https")),

    /** Links of the broadcasts: they may also open the applications of the channels (any scheme). */
    BROADCAST(null);

    fun allows(scheme: String): Boolean = schemes == null || scheme in schemes
}
