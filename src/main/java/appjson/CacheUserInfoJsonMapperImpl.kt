/*
 * Turns CacheUserInfo into JSON and back with one Moshi adapter, built when the mapper is created
 * and writing dates as RFC 3339 strings.
 */
package appjson

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import fr.torralio.user.authentication.models.CacheUserInfo
import json.CacheUserInfoJsonMapper
import java.io.IOException
import java.util.Date

class CacheUserInfoJsonMapperImpl : CacheUserInfoJsonMapper {

    /**
     * nullSafe lets null dates pass through the date adapter.
     */
    private val adapter = Moshi.Builder()
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(CacheUserInfo::class.java)

    override fun serialize(userInfo: CacheUserInfo): String = adapter.toJson(userInfo)

    /**
     * Malformed text, or data that does not fit CacheUserInfo, yields null instead of an
     * exception.
     */
    override fun deserialize(rawValue: String): CacheUserInfo? = try {
        adapter.fromJson(rawValue)
    } catch (exception: IOException) {
        null
    } catch (exception: JsonDataException) {
        null
    }
}
