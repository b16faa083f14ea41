/*
 * Reads a JSON array into a list of Broadcast, decoding each element through the Moshi instance's
 * Broadcast adapter and leaving out elements that decode to null. Writing is a no-op. FACTORY
 * claims unannotated List or Collection requests whose element type is Broadcast.
 */
package com.fenrabex.fr.features.ptv.service.adapter

import com.fenrabex.fr.features.ptv.service.Broadcast
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class TVProgramBroadcastListJsonAdapter(
    val moshi: Moshi
) : JsonAdapter<List<Broadcast>>() {

    override fun toJson(
        writer: JsonWriter,
        value: List<Broadcast>?
    ) {
        // no-op
        // not used
    }

    override fun fromJson(reader: JsonReader): List<Broadcast>? {
        // Moshi reads a JSON array as an ArrayList, so any other top-level value, including null,
        // returns null.
        val list = reader.readJsonValue() as? ArrayList<Map<String, Any?>> ?: return null

        return ArrayList<Broadcast>().apply {
            val broadcastAdapter = moshi.adapter(Broadcast::class.java)
            list.forEach {
                // Elements that come back null are skipped, so the result can be shorter than the
                // input array.
                broadcastAdapter.fromJsonValue(it)?.let { broadcast ->
                    add(broadcast)
                }
            }
        }
    }

    companion object {
        val FACTORY = JsonAdapter.Factory { type, annotations, moshi ->
            val rawType = Types.getRawType(type)
            fun Type.listType() =
                this is ParameterizedType && actualTypeArguments[0] == Broadcast::class.java

            // Annotated requests are never handled here, so a qualified List<Broadcast> goes to
            // another adapter.
            if (annotations.isNotEmpty()) null
            else when {
                (rawType == List::class.java || rawType == Collection::class.java)
                        && type.listType() -> TVProgramBroadcastListJsonAdapter(moshi)
                else -> null
            }
        }
    }
}
