package fr.torralio.user

/**
 * The cookies ([cookies], in `Set-Cookie` form) set for the address [url].
 */
data class CookiesList(
    val url: String,
    val cookies: List<String>?
)
