/*
 * Writes Route values as JSON objects by branching on the concrete subtype, and each branch writes
 * its own set of scalar members. Tab routes add tabIndex, fragment routes add
 * isResetTabsOnChangesAllowed, and activity routes have no fragmentClassName. Reading expects the
 * route to arrive as a JSON string value rather than as an object. Exceptions raised while writing
 * are caught and logged through Logger rather than passed to the caller.
 */
package fr.torralio.foundation.navigation.data.jsonadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import fr.torralio.foundation.navigation.data.ActivityRoute
import fr.torralio.foundation.navigation.data.DialogRoute
import fr.torralio.foundation.navigation.data.FragmentRoute
import fr.torralio.foundation.navigation.data.Route
import fr.torralio.foundation.navigation.data.ScreenTransition
import fr.torralio.foundation.navigation.data.TabRoute
import logging.Logger

/**
 * JSON adapter for [Route] values.
 */
class RouteJsonAdapter : JsonAdapter<Route>() {

    /**
     * The as? cast leaves json null when the incoming value is a number, an object or a JSON null
     * instead of a string.
     */
    @FromJson
    override fun fromJson(jsonReader: JsonReader): Route? {
        val json = jsonReader.readJsonValue() as? String
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        // Decoding always fails at this point
        throw NullPointerException()
    }

    /**
     * A null route, or a subtype not listed in the when, matches no branch, so nothing is written
     * and nothing is thrown; used as a statement, the when need not be exhaustive. Each listed
     * branch opens an object with beginObject.
     */
    @ToJson
    override fun toJson(writer: JsonWriter, stackRoute: Route?) {
        try {
            when (stackRoute) {
                is TabRoute -> {
                    writer.beginObject()
                    writer.name("activityClassName").value(stackRoute.activityClassName)
                    writer.name("fragmentClassName").value(stackRoute.fragmentClassName)
                    // tabIndex goes out as a JSON number; the other members here are written as
                    // strings.
                    writer.name("tabIndex").value(stackRoute.tabIndex)
                    writer.name("type").value(stackRoute.type)
                    writer.name("destinationName").value(stackRoute.destinationName)
                    Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
                    // Always fails here; the error is logged below
                    throw NullPointerException()
                }

                is FragmentRoute -> {
                    writer.beginObject()

                    writer.name("activityClassName").value(stackRoute.activityClassName)
                    writer.name("fragmentClassName").value(stackRoute.fragmentClassName)
                    writer.name("type").value(stackRoute.type)
                    writer.name("destinationName").value(stackRoute.destinationName)
                    // Only this branch writes a boolean member.
                    writer.name("isResetTabsOnChangesAllowed").value(stackRoute.isResetTabsOnChangesAllowed)
                    Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
                    throw NullPointerException()
                }

                is ActivityRoute -> {
                    writer.beginObject()
                    writer.name("activityClassName").value(stackRoute.activityClassName)
                    writer.name("type").value(stackRoute.type)
                    writer.name("destinationName").value(stackRoute.destinationName)
                    Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
                    throw NullPointerException()
                }

                is DialogRoute -> {
                    writer.beginObject()
                    writer.name("activityClassName").value(stackRoute.activityClassName)
                    writer.name("fragmentClassName").value(stackRoute.fragmentClassName)
                    writer.name("type").value(stackRoute.type)
                    writer.name("destinationName").value(stackRoute.destinationName)
                    throw NullPointerException()
                }
            }
        } catch (e: Exception) {
            // Catching Exception means any failure inside a branch, including one raised by the
            // writer, ends the call with a log entry instead of a thrown error.
            Logger.e(e)
        }
    }

    fun parseTransition(transition: String?): ScreenTransition {
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        throw NullPointerException()
    }

}
