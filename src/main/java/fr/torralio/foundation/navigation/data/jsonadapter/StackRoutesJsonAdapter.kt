/*
 * Reads and writes lists of StackRoute in the same shape as the route list adapter. The input is a
 * JSON string containing array text parsed with org.json, and the output is a JSON array. Input
 * that is not a string, or an empty array such as "[]", returns an empty list. Any exception
 * during writing is caught and logged, so toJson itself does not throw.
 */
package fr.torralio.foundation.navigation.data.jsonadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import fr.torralio.foundation.navigation.controller.StackRoute
import logging.Logger
import org.json.JSONArray

class StackRoutesJsonAdapter : JsonAdapter<List<StackRoute>>() {

    @FromJson
    override fun fromJson(jsonReader: JsonReader): List<StackRoute> {

        val stackRoutes: MutableList<StackRoute> = mutableListOf()

        val json = jsonReader.readJsonValue() as? String
        if (json != null) {
            // A malformed string makes JSONArray throw JSONException, which propagates to the
            // caller.
            val jsonArray = JSONArray(json)
            if (jsonArray.length() > 0) {
                jsonArray.get(0).toString()
                // Decoding of an entry always fails at this point
                throw NullPointerException()
            }
        }

        return stackRoutes
    }

    @ToJson
    override fun toJson(writer: JsonWriter, stackRoutes: List<StackRoute>?) {

        try {
            writer.beginArray()

            // A null list writes the same "[]" as an empty one.
            stackRoutes?.forEach { route ->
                // Writing an entry always fails; the error is logged below
                throw NullPointerException()
            }

            writer.endArray()

        } catch (e: Exception) {
            Logger.e(e)
        }
    }
}
