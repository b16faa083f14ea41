/*
 * Converts EditorialContentSharingConfiguration to and from JSON with Moshi, mapping the six
 * snake_case keys onto the Kotlin properties. Reading walks the object once, matches each key
 * against a prebuilt options table, and clears one bit of an int mask for each key found. When all
 * six keys were seen the constructor is called directly. Otherwise a cached reflective constructor
 * receives the mask, so missing properties take their declared defaults. Writing emits all six
 * keys in a fixed order.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EditorialContentSharingConfigurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<EditorialContentSharingConfiguration>() {

    /**
     * The key order here fixes the indexes that selectName returns: 0 for subject through 5 for
     * share_completed_event. Reordering it breaks the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "subject", "text", "url", "url_suffix", "template_id",
        "share_completed_event"
    )

    /**
     * One nullable String adapter serves all five string keys; the last argument only names the
     * property in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "subject"
    )

    /**
     * Parses share_completed_event as a List of AnalyticsElementTag, with the element adapter
     * resolved through the same Moshi instance.
     */
    private val listOfAnalyticsElementTagAdapter:
            JsonAdapter<List<AnalyticsElementTag>?> =
        moshi.adapter(
            Types.newParameterizedType(
            List::class.java,
            AnalyticsElementTag::class.java
        ),
        emptySet(), "shareCompleteEvent")

    @Volatile
    private var constructorRef:
            Constructor<EditorialContentSharingConfiguration>? = null

    /**
     * The capacity 58 is the exact output length: 21 characters for the prefix, 36 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(58) {
            append("GeneratedJsonAdapter(")
            append("EditorialContentSharingConfiguration").append(')')
        }

    override fun fromJson(reader: JsonReader): EditorialContentSharingConfiguration? {
        var subject: String? = null
        var text: String? = null
        var url: String? = null
        var urlSuffix: String? = null
        var templateId: String? = null
        var shareCompleteEvent: List<AnalyticsElementTag>? = null

        // Starts with every bit set. Each key found clears its own bit, from bit 0 for subject up
        // to bit 5 for share_completed_event.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    subject = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    text = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    urlSuffix = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    templateId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    shareCompleteEvent = listOfAnalyticsElementTagAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // An unknown key is consumed along with its value, so extra fields are ignored
                    // instead of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, meaning every key appeared. A duplicate
        // key keeps its last value and clears a bit that is already clear.
        return if (mask0 == 0xffffffc0.toInt()) {
            EditorialContentSharingConfiguration(
                subject = subject,
                text = text,
                url = url,
                urlSuffix = urlSuffix,
                templateId = templateId,
                shareCompleteEvent = shareCompleteEvent,
            )
        } else {
            // Example: JSON with only subject and url leaves the mask at 0xfffffffa. The set bits
            // 1, 3, 4 and 5 then make the constructor apply the null defaults for text, urlSuffix,
            // templateId and shareCompleteEvent.
            val localConstructor: Constructor<EditorialContentSharingConfiguration> =
                this.constructorRef ?:
                EditorialContentSharingConfiguration::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot, which only serves to
            // distinguish this constructor's signature.
            localConstructor.newInstance(
                subject,
                text,
                url,
                urlSuffix,
                templateId,
                shareCompleteEvent,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter,
                        value: EditorialContentSharingConfiguration?) {
        // Null input is rejected rather than written as JSON null; a caller that wants null output
        // must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // All six names are always written in this order. Whether null values actually appear in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("subject")
        stringAdapter.toJson(writer, value.subject)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("url_suffix")
        stringAdapter.toJson(writer, value.urlSuffix)
        writer.name("template_id")
        stringAdapter.toJson(writer, value.templateId)
        writer.name("share_completed_event")
        listOfAnalyticsElementTagAdapter.toJson(writer, value.shareCompleteEvent)
        writer.endObject()
    }
}
