package net.melbetec

import fr.torralio.user.CookiesList

/** Turns the cached cookie lists into the string stored in the preferences, and back. */
interface CookieListMapper {

    fun serialize(cookies: List<CookiesList>): String

    fun deserialize(json: String): List<CookiesList>?
}
