/*
 * Converts cookie lists to and from JSON through one Moshi adapter, built once per instance.
 */
package net.melbetec.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import fr.torralio.user.CookiesList
import net.melbetec.CookieListMapper

/** A [CookieListMapper] writing the cookie lists as JSON. */
class CookieListMapperImpl : CookieListMapper {

    /**
     * The parameterized type keeps the element type, which a plain List class would lose to
     * erasure.
     */
    private val adapter: JsonAdapter<List<CookiesList>> = Moshi.Builder().build()
        .adapter(Types.newParameterizedType(List::class.java, CookiesList::class.java))

    override fun serialize(cookies: List<CookiesList>): String = adapter.toJson(cookies)

    /**
     * Any exception while parsing, such as one from malformed JSON, yields null instead.
     */
    override fun deserialize(json: String): List<CookiesList>? = try {
        adapter.fromJson(json)
    } catch (e: Exception) {
        null
    }
}
