/*
 * Converts DeviceTypeStreamFilter to and from a JSON object with "type" and "device_type" keys,
 * using adapters taken from the shared Moshi instance. fromJson reads the keys in any order into
 * nullable locals and requires both before it builds the filter. toJson writes type first, then
 * device_type.
 */
package fr.torralio.foundation.filters.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import device.DeviceType

// <editor-fold name=Generated Code>
internal class DeviceTypeStreamFilterJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeviceTypeStreamFilter>() {
  /**
   * Position 0 is type and position 1 is device_type. Any other key yields -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "device_type")
  private val typeAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "type")
  /**
   * The JSON value is converted to a DeviceType by whatever adapter Moshi has registered for that
   * enum.
   */
  private val deviceTypeAdapter: JsonAdapter<DeviceType> = moshi.adapter(DeviceType::class.java,
      emptySet(), "deviceType")

  override fun fromJson(reader: JsonReader): DeviceTypeStreamFilter {
    var type: List<String>? = null
    var deviceType: DeviceType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        // An explicit null for device_type throws at once and reports both the Kotlin name and the
        // JSON name.
        1 -> deviceType = deviceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "deviceType", "device_type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped along with the name, or the next selectName would land on
          // that value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws here. A key that appeared twice keeps its last value.
    return DeviceTypeStreamFilter(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        deviceType = deviceType ?: throw Util.missingProperty("deviceType", "device_type", reader)
    )
  }

  /**
   * A null value throws. Callers wrap the adapter with nullSafe() if they need to write null.
   */
  override fun toJson(writer: JsonWriter, value_: DeviceTypeStreamFilter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("device_type")
    deviceTypeAdapter.toJson(writer, value_.deviceType)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DeviceTypeStreamFilter").append(')') }
}
// </editor-fold>
