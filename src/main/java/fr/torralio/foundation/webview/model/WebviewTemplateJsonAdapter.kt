/*
 * Converts WebviewTemplate to and from a JSON object holding content and hash strings. fromJson
 * reads both keys through one String adapter and marks each key seen in a two-bit mask. When both
 * appeared it uses the primary constructor. When either is missing it uses the reflected
 * defaults-aware constructor, cached in constructorRef. toJson writes both keys in that order.
 */
package fr.torralio.foundation.webview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WebviewTemplateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WebviewTemplate>() {
    /**
     * Index 0 is content and index 1 is hash, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "content",
            "hash",
        )

    /**
     * One adapter serves both string properties.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "content",
        )

    @Volatile
    private var constructorRef: Constructor<WebviewTemplate>? = null

    override fun fromJson(reader: JsonReader): WebviewTemplate? {
        var content: String? = null
        var hash: String? = null
        // Starts with all bits set. Clearing 0x1 or 0x2 records that content or hash was read.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    content = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    hash = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                else -> {}
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared, so both keys appeared, even if one held a
        // JSON null.
        if (mask == 0xfffffffc.toInt()) {
            return WebviewTemplate(
                content = content,
                hash = hash,
            )
        } else {
            // This constructor takes both strings, then the mask, where a set bit selects the
            // default, then a null marker. It is looked up once and reused.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                this.constructorRef
                    ?: WebviewTemplate::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also {
                            this.constructorRef = it
                        }
            // Example: {"content":"x"} leaves mask 0xfffffffe. Bit 0x2 stays set, so hash takes
            // its declared default while content is "x".
            return localConstructor.newInstance(content, hash, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: WebviewTemplate?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are always written, nulls included. Whether a null entry appears depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("WebviewTemplate").append(')')
        }
}
