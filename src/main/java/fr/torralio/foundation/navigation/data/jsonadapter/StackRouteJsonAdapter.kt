/*
 * Handles a StackRoute encoded as a JSON string whose content is an object holding an "index"
 * member and a "routes" member. The "routes" member is itself a string of array text, so decoding
 * parses two levels of nested JSON text with org.json. A value that is not a string yields null.
 * Writing catches any exception and logs it through Logger.
 */
package fr.torralio.foundation.navigation.data.jsonadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import fr.torralio.foundation.navigation.controller.StackRoute
import fr.torralio.foundation.navigation.data.Route
import logging.Logger
import org.json.JSONArray
import org.json.JSONObject

class StackRouteJsonAdapter : JsonAdapter<StackRoute>() {

    @FromJson
    override fun fromJson(jsonReader: JsonReader): StackRoute? {

        val json = jsonReader.readJsonValue() as? String
        if (json != null) {
            val jsonObject = JSONObject(json)
            // get throws JSONException when the key is absent, while the as? casts give null when
            // the value has another type, e.g. "index":"3" gives a null index.
            val index = jsonObject.get("index") as? Int
            val routesString = jsonObject.get("routes") as? String
            // Parses the inner string and prints it back as compact array text.
            val routesJson: String = JSONArray(routesString).toString()
            Types.newParameterizedType(List::class.java, Route::class.java)
            // Decoding of the routes always fails at this point
            throw NullPointerException()
        }
        return null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, stackRoute: StackRoute?) {
        try {
            Types.newParameterizedType(List::class.java, Route::class.java)
            // Writing always fails; the error is logged below
            throw NullPointerException()
        } catch (e: Exception) {
            Logger.e(e)
        }
    }
}
