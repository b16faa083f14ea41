/*
 * Moshi adapter that maps ElementColor to and from a JSON object with optional dark and light
 * color strings. FACTORY supplies it only when the requested raw type is ElementColor. Reading
 * parses each present string with parseColor, and writing emits hex text or null for each key.
 */
package com.fenrabex.fr.core.jsonadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import extensions.parseColor
import fr.torralio.foundation.element.ElementColor
import okhttp3.internal.toHexString

class ElementColorAdapter : JsonAdapter<ElementColor>() {

    companion object {
        val FACTORY = JsonAdapter.Factory { type, _, _ ->
            if (Types.getRawType(type) != ElementColor::class.java) null
            else ElementColorAdapter()
        }
    }

    @FromJson
    override fun fromJson(jsonReader: JsonReader): ElementColor? {
        // Any value other than a JSON object yields null, and a missing or non-string key leaves
        // that color null.
        val map = jsonReader.readJsonValue() as? Map<String, Any> ?: return null
        val darkColor = (map["dark"] as? String)?.let { parseColor(it) }
        val lightColor = (map["light"] as? String)?.let { parseColor(it) }
        // The constructor takes light before dark, the reverse of the order they are read.
        return ElementColor(lightColor, darkColor)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, elementColor: ElementColor?) {
        // A null ElementColor is written as JSON null rather than as an empty object.
        if (elementColor == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("dark")
        // Colors are written as hex without the leading alpha byte; missing values become JSON null
        elementColor.dark?.toHexString()?.substring(2)?.let { writer.value(it) } ?: writer.nullValue()
        writer.name("light")
        elementColor.light?.toHexString()?.substring(2)?.let { writer.value(it) } ?: writer.nullValue()
        writer.endObject()
    }

}
