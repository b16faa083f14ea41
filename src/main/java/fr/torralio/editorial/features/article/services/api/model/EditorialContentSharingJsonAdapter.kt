/*
 * Converts EditorialContentSharing to and from JSON with Moshi. share_event maps to a list of
 * analytics tags, and configurations maps to a map from String keys to
 * EditorialContentSharingConfiguration, with each map value parsed by the adapter that the same
 * Moshi instance resolves. Reading tracks the keys it sees in a two-bit mask, which decides
 * between the direct constructor and a cached reflective one. Writing always emits both keys.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EditorialContentSharingJsonAdapter(moshi: Moshi) :
    JsonAdapter<EditorialContentSharing>() {

    /**
     * Index 0 is share_event and index 1 is configurations; these indexes drive the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "share_event",
        "configurations"
    )

    private val listOfAnalyticsElementTagAdapter: JsonAdapter<List<AnalyticsElementTag>> =
        moshi.adapter(
            Types.newParameterizedType(
            List::class.java,
            AnalyticsElementTag::class.java
        ),
        emptySet(), "shareEvent")

    /**
     * Nested configuration objects are parsed here, one per map entry, by whatever adapter Moshi
     * resolves for EditorialContentSharingConfiguration.
     */
    private val mapOfStringEditorialContentSharingConfigurationAdapter: JsonAdapter<Map<String,
            EditorialContentSharingConfiguration>> =
        moshi.adapter(Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            EditorialContentSharingConfiguration::class.java
        ), emptySet(), "configurations")

    @Volatile
    private var constructorRef: Constructor<EditorialContentSharing>? = null

    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(")
            append("EditorialContentSharing").append(')')
        }

    override fun fromJson(reader: JsonReader): EditorialContentSharing? {
        var shareEvent: List<AnalyticsElementTag>? = null
        var configurations: Map<String, EditorialContentSharingConfiguration>? = null

        // Bit 0 is cleared when share_event is read, and bit 1 when configurations is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    shareEvent = listOfAnalyticsElementTagAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    configurations = mapOfStringEditorialContentSharingConfigurationAdapter
                        .fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unrecognised keys are skipped whole, so extra server fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared, so both keys were present and the parsed
        // values go straight to the primary constructor.
        return if (mask0 == 0xfffffffc.toInt()) {
            EditorialContentSharing(
                shareEvent = shareEvent,
                configurations = configurations
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which will take care of
            // applying any Kotlin default parameter values appropriately
            val localConstructor: Constructor<EditorialContentSharing> =
                this.constructorRef ?:
                EditorialContentSharing::class.java.getDeclaredConstructor(
                    List::class.java, Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Example: if only configurations is present, the mask is 0xfffffffd. Bit 0 is still
            // set, so the constructor uses the default for shareEvent instead of the null passed
            // here.
            localConstructor.newInstance(shareEvent, configurations, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: EditorialContentSharing?) {
        // Null input throws; wrap the adapter with nullSafe() to write JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        // Both keys are always written, in the same order as the options table.
        writer.beginObject()
        writer.name("share_event")
        listOfAnalyticsElementTagAdapter.toJson(writer, value.shareEvent)
        writer.name("configurations")
        mapOfStringEditorialContentSharingConfigurationAdapter.toJson(writer, value.configurations)
        writer.endObject()
    }
}
