/*
 * Converts OfferedArticle to and from JSON with Moshi, passing its single key,
 * sharing_configurations, to the adapter Moshi resolves for OfferedArticleSharingConfigurations.
 * Reading uses a one-bit mask to record whether that key was seen. If it was, the constructor is
 * called directly; otherwise a cached reflective defaults constructor applies the property's
 * default. Writing always emits the key.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OfferedArticleJsonAdapter(moshi: Moshi) : JsonAdapter<OfferedArticle>() {

    /**
     * With a single option, selectName returns 0 for sharing_configurations and -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sharing_configurations"
    )

    private val offeredArticleSharingConfigurationsAdapter:
            JsonAdapter<OfferedArticleSharingConfigurations?> = moshi.adapter<OfferedArticleSharingConfigurations?>(
        OfferedArticleSharingConfigurations::class.java,
        emptySet(), "sharingConfigurations"
    )

    @Volatile
    private var constructorRef: Constructor<OfferedArticle>? = null

    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(")
            append("OfferedArticle").append(')')
        }

    override fun fromJson(reader: JsonReader): OfferedArticle? {
        var sharingConfigurations: OfferedArticleSharingConfigurations? = null
        // Bit 0 is cleared once sharing_configurations has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sharingConfigurations = offeredArticleSharingConfigurationsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means the key was read, so the parsed value is used as it is.
        return if (mask0 == 0xfffffffe.toInt()) {
            OfferedArticle(
                sharingConfigurations = sharingConfigurations
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which will take care of
            // applying any Kotlin default parameter values appropriately
            val localConstructor: Constructor<OfferedArticle> =
                this.constructorRef ?: OfferedArticle::class.java.getDeclaredConstructor(
                    OfferedArticleSharingConfigurations::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Reached only when the key is absent. The mask stays -1, so bit 0 makes the
            // constructor use the null default for sharingConfigurations; the final null fills the
            // marker slot.
            localConstructor.newInstance(
                sharingConfigurations,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, offeredArticle: OfferedArticle?) {
        // Null input is rejected; use nullSafe() on this adapter to serialize a null
        // OfferedArticle.
        if (offeredArticle == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("sharing_configurations")
        offeredArticleSharingConfigurationsAdapter.toJson(writer, offeredArticle.sharingConfigurations)
        writer.endObject()
    }
}
