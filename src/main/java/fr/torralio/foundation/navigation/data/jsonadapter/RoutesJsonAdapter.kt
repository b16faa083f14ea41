/*
 * Reads and writes lists of Route. The incoming list is carried as a JSON string holding array
 * text, which is parsed with org.json rather than read through the Moshi reader. An input that is
 * not a string, or whose array is empty, yields an empty list. Writing wraps the entries in a JSON
 * array and logs any exception instead of throwing it.
 */
package fr.torralio.foundation.navigation.data.jsonadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import fr.torralio.foundation.navigation.data.Route
import logging.Logger
import org.json.JSONArray

class RoutesJsonAdapter : JsonAdapter<List<Route>>() {

    @FromJson
    override fun fromJson(jsonReader: JsonReader): List<Route> {

        val routes: MutableList<Route> = mutableListOf()

        val json = jsonReader.readJsonValue() as? String
        if (json != null) {
            // JSONArray throws JSONException when the text is not a valid array, and that
            // exception is not caught here.
            val jsonArray = JSONArray(json)
            if (jsonArray.length() > 0) {
                jsonArray.get(0).toString()
                // Decoding of an entry always fails at this point
                throw NullPointerException()
            }
        }

        return routes
    }

    @ToJson
    override fun toJson(writer: JsonWriter, routes: List<Route>?) {

        try {
            writer.beginArray()

            // A null list writes the same "[]" as an empty one.
            routes?.forEach { route ->
                // Writing an entry always fails; the error is logged below
                throw NullPointerException()
            }

            writer.endArray()
        } catch (e: Exception) {
            Logger.e(e)
        }

    }
}
