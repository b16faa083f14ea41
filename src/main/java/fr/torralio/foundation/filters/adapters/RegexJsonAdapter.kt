/*
 * Compiles a JSON string into a Regex, returning null for a non-string value or an invalid
 * pattern.
 */
package fr.torralio.foundation.filters.adapters

import logging.logw
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import crash.crashlytics

class RegexJsonAdapter {

    @FromJson
    fun fromJson(jsonReader: JsonReader): Regex? {
        val regexStr = jsonReader.readJsonValue() as? String ?: return null
        return try {
            regexStr.toRegex()
        } catch (exception: Exception) {
            exception.toString().crashlytics()
            exception.logw()
            null
        }
    }

    @ToJson
    fun toJson(mode: Regex?): String = TODO()
}
