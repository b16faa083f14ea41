/*
 * Converts a JSON string into a DeviceType by comparing it with the value of PHONE and of TABLET;
 * any other string or non-string value gives null.
 */
package fr.torralio.foundation.filters.adapters

import device.DeviceType
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class DeviceTypeJsonAdapter {

    @FromJson
    fun fromJson(jsonReader: JsonReader): DeviceType? {
        val jsonNextString = jsonReader.readJsonValue() as? String ?: return null
        // Comparison is exact and case-sensitive, so unknown device strings map to null instead of
        // throwing.
        return when (jsonNextString) {
            DeviceType.PHONE.value -> DeviceType.PHONE
            DeviceType.TABLET.value -> DeviceType.TABLET
            else -> null
        }
    }

    @ToJson
    fun toJson(mode: DeviceType?): String {
        TODO()
    }
}
