/*
 * Converts TVProgram to and from JSON with Moshi. Reading first loads the raw object into a map,
 * then decodes its "metadata" and "channels" entries with Moshi's adapters for TVProgramMetadata
 * and String-to-Broadcasts maps. Writing hands off to the adapter that follows FACTORY.
 */
package com.fenrabex.fr.features.ptv.service.adapter

import com.fenrabex.fr.features.ptv.service.Broadcasts
import com.fenrabex.fr.features.ptv.service.TVProgram
import com.fenrabex.fr.features.ptv.service.TVProgramMetadata
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types

class TVProgramJsonAdapter(val moshi: Moshi) : JsonAdapter<TVProgram>() {

    @FromJson
    override fun fromJson(jsonReader: JsonReader): TVProgram? {
        // A top-level value that is not a JSON object gives null instead of an exception.
        val map = jsonReader.readJsonValue() as? Map<String, Any?> ?: return null

        val metadata = moshi
            .adapter(TVProgramMetadata::class.java)
            .nullSafe()
            .fromJsonValue(map["metadata"] as? Map<String, Any?>)

        val tvProgramMapType = Types.newParameterizedType(
            Map::class.java, String::class.java, Broadcasts::class.java
        )
        val channels = moshi
            .adapter<Map<String, Broadcasts>>(tvProgramMapType)
            .nullSafe()
            .fromJsonValue(map["channels"] as? Map<String, Any?>)

        // If either entry is missing or not an object, the whole program decodes to null.
        return if (metadata != null && channels != null) TVProgram(metadata, channels) else null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: TVProgram?) {
        // nextAdapter skips past FACTORY, so writing does not loop back into this class.
        moshi.nextAdapter<TVProgram>(FACTORY, TVProgram::class.java, emptySet()).nullSafe().toJson(writer, value)
    }

    companion object {
        /**
         * Returning null for any other raw type lets Moshi try its other factories.
         */
        val FACTORY = JsonAdapter.Factory { type, _, moshi ->
            val rawType = Types.getRawType(type)
            if (rawType != TVProgram::class.java) null
            else TVProgramJsonAdapter(moshi)
        }
    }
}
