/*
 * Converts WebviewContent to and from a JSON object with Moshi, mapping nine snake_case keys to
 * its properties. fromJson dispatches each key by its index in options to one of seven field
 * adapters, all resolved from the Moshi instance. Metadata, ElementColor and the template map are
 * read through the adapters Moshi holds for those types. Seen keys are tracked in a nine-bit mask.
 * When every key appeared, fromJson calls the primary constructor; otherwise it calls the
 * defaults-aware constructor, looked up once by reflection and cached in constructorRef. toJson
 * writes all nine keys in the same order as options.
 */
package fr.torralio.foundation.webview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.torralio.foundation.element.ElementColor
import java.lang.reflect.Constructor

internal class WebviewContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WebviewContent>() {
    /**
     * The position in this list is the index that selectName returns. Reordering it without
     * reordering the when branches would store values in the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "metadata",
            "template_id",
            "template_vars",
            "templates",
            "base_url",
            "background_color",
            "hide_vertical_scroll_indicator",
            "hide_horizontal_scroll_indicator",
            "ready_timeout",
        )

    private val metadataAdapter: JsonAdapter<Metadata?> =
        moshi.adapter(
            Metadata::class.java,
            emptySet(),
            "metadata",
        )

    /**
     * Used for both template_id and base_url, even though its lookup names only templateId.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "templateId",
        )

    /**
     * Values are typed Any, so nested JSON under template_vars is read without a fixed schema.
     */
    private val templateVarsAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "templateVars",
        )

    /**
     * Each map value is read by whatever adapter Moshi holds for WebviewTemplate.
     */
    private val templatesAdapter: JsonAdapter<Map<String, WebviewTemplate>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                WebviewTemplate::class.java,
            ),
            emptySet(),
            "templates",
        )

    private val backgroundColorAdapter: JsonAdapter<ElementColor?> =
        moshi.adapter(
            ElementColor::class.java,
            emptySet(),
            "backgroundColor",
        )

    /**
     * Shared by both scroll-indicator flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "hideVerticalScrollIndicator",
        )

    /**
     * Reads the JSON key ready_timeout into the property webviewReadyTimeout. The key and the
     * property name differ, and toJson writes the same key back.
     */
    private val doubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "webviewReadyTimeout",
        )

    @Volatile
    private var constructorRef: Constructor<WebviewContent>? = null

    override fun fromJson(reader: JsonReader): WebviewContent? {
        var metadata: Metadata? = null
        var templateId: String? = null
        var templateVars: Map<String, Any?>? = null
        var templates: Map<String, WebviewTemplate>? = null
        var baseUrl: String? = null
        var backgroundColor: ElementColor? = null
        var hideVerticalScrollIndicator: Boolean? = null
        var hideHorizontalScrollIndicator: Boolean? = null
        var webviewReadyTimeout: Double? = null
        // Bit n is cleared when the key at index n of options is read. Bits still set after the
        // loop mark absent keys.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields in the payload
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    metadata = metadataAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    templateId = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    templateVars = templateVarsAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    templates = templatesAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    baseUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    backgroundColor = backgroundColorAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    hideVerticalScrollIndicator = booleanAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    hideHorizontalScrollIndicator = booleanAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    webviewReadyTimeout = doubleAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                else -> {}
            }
        }
        reader.endObject()
        // 0xfffffe00 has its low nine bits clear. The mask reaches it only when all nine keys were
        // present, including keys whose value was null.
        if (mask == 0xfffffe00.toInt()) {
            return WebviewContent(
                metadata = metadata,
                templateId = templateId,
                templateVars = templateVars,
                templates = templates,
                baseUrl = baseUrl,
                backgroundColor = backgroundColor,
                hideVerticalScrollIndicator = hideVerticalScrollIndicator,
                hideHorizontalScrollIndicator = hideHorizontalScrollIndicator,
                webviewReadyTimeout = webviewReadyTimeout,
            )
        } else {
            // The defaults-aware constructor takes the nine properties, then the int mask, where a
            // set bit means the default is used, then a marker parameter passed as null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                this.constructorRef
                    ?: WebviewContent::class.java
                        .getDeclaredConstructor(
                            Metadata::class.java,
                            String::class.java,
                            Map::class.java,
                            Map::class.java,
                            String::class.java,
                            ElementColor::class.java,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Double::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also {
                            this.constructorRef = it
                        }
            // Example: an object holding only template_id and templates clears 0x2 and 0x8, giving
            // mask 0xfffffff5. The other seven properties then take their declared defaults.
            return localConstructor.newInstance(
                metadata,
                templateId,
                templateVars,
                templates,
                baseUrl,
                backgroundColor,
                hideVerticalScrollIndicator,
                hideHorizontalScrollIndicator,
                webviewReadyTimeout,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: WebviewContent?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written in options order, even when it is null. The writer's
        // serializeNulls setting decides whether null entries appear in the output.
        writer.beginObject()
        writer.name("metadata")
        metadataAdapter.toJson(writer, value.metadata)
        writer.name("template_id")
        stringAdapter.toJson(writer, value.templateId)
        writer.name("template_vars")
        templateVarsAdapter.toJson(writer, value.templateVars)
        writer.name("templates")
        templatesAdapter.toJson(writer, value.templates)
        writer.name("base_url")
        stringAdapter.toJson(writer, value.baseUrl)
        writer.name("background_color")
        backgroundColorAdapter.toJson(writer, value.backgroundColor)
        writer.name("hide_vertical_scroll_indicator")
        booleanAdapter.toJson(writer, value.hideVerticalScrollIndicator)
        writer.name("hide_horizontal_scroll_indicator")
        booleanAdapter.toJson(writer, value.hideHorizontalScrollIndicator)
        writer.name("ready_timeout")
        doubleAdapter.toJson(writer, value.webviewReadyTimeout)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(").append("WebviewContent").append(')')
        }
}
