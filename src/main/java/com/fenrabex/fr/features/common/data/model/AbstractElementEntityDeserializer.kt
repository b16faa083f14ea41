/*
 * Gson deserializer that picks the element class from the JSON "type" value. A "pass" value maps
 * to PassElementEntity. Any other value, a missing field or a failure maps to ElementEntity.
 */
package com.fenrabex.fr.features.common.data.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import timber.log.Timber
import java.lang.reflect.Type

/**
 * Picks the concrete element class from the "type" field, falling back to [ElementEntity]
 */
class AbstractElementEntityDeserializer : JsonDeserializer<AbstractElementEntity> {
    /**
     * This plain Gson has no adapters registered, so mapping the concrete class cannot re-enter
     * this deserializer.
     */
    private val gson = Gson()
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AbstractElementEntity {
        return json.asJsonObject?.let {
            try {
                if (it.has("type")) {
                    // Reading a null or non-string "type" throws, which lands in the catch
                    // fallback.
                    when (it["type"]?.asString) {
                        "pass" -> gson.fromJson(json,
                            PassElementEntity::class.java)
                        "rallatro",
                        "selection", "rubric" -> gson.fromJson(json,
                            ElementEntity::class.java)
                        else -> gson.fromJson(json, ElementEntity::class.java)
                    }
                } else {
                    gson.fromJson(json, ElementEntity::class.java)
                }
            } catch (exp: Exception) {
                // The failure is logged, then a second, plain ElementEntity mapping is tried.
                Timber.e(exp)
                gson.fromJson(json, ElementEntity::class.java)
            }
        } ?: run {
            gson.fromJson(json, ElementEntity::class.java)
        }
    }
}
