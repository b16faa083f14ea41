/*
 * Converts UrlTemplatesConfiguration to and from JSON with Moshi without reflection on properties.
 * fromJson matches each key against a fixed options table, reads the value with one shared
 * nullable String adapter, and clears one bit in a mask for each key it sees. If all twelve keys
 * were seen, it calls the primary constructor directly. Otherwise it calls the Kotlin defaults
 * constructor through reflection, passing the mask, and caches that constructor after the first
 * lookup. toJson writes all twelve keys in the same order.
 */
package com.fenrabex.fr.features.configuration.model.application

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [UrlTemplatesConfiguration].
 */
class UrlTemplatesConfigurationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UrlTemplatesConfiguration>() {
    /**
     * The position of each name here is the index selectName returns, and fromJson ties index n to
     * mask bit 1 shl n; for example, "rubric" is index 5, bit 0x20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "illustration",
        "illustration_logo_tv",
        "illustration_logo_public",
        "selection",
        "element",
        "rubric",
        "tv_program_now",
        "tv_program_primetime1",
        "tv_program_primetime2",
        "tv_program_grid",
        "tv_program_channel",
        "tv_program_schedule"
    )
    /**
     * One adapter serves all twelve properties, since each is a nullable String with no
     * qualifiers.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "illustration")

    @Volatile
    private var constructorRef: Constructor<UrlTemplatesConfiguration>? = null

    override fun fromJson(reader: JsonReader): UrlTemplatesConfiguration {
        var illustration: String? = null
        var illustrationLogoTv: String? = null
        var illustrationLogoPublic: String? = null
        var selection: String? = null
        var element: String? = null
        var rubric: String? = null
        var tvProgramNow: String? = null
        var tvProgramPrimetime1: String? = null
        var tvProgramPrimetime2: String? = null
        var tvProgramGrid: String? = null
        var tvProgramChannel: String? = null
        var tvProgramSchedule: String? = null
        // Each bit that is cleared marks a field that was present in the JSON.
        var mask = -1

        // Input that is not a JSON object fails here before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their value; a repeated key is
            // read again, and the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    illustration = nullableStringAdapter.fromJson(reader)
                    // A key that is present but has a JSON null still clears its bit, so presence
                    // rather than non-null content is what the mask tracks.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    illustrationLogoTv = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    illustrationLogoPublic = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    selection = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    element = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    rubric = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    tvProgramNow = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    tvProgramPrimetime1 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    tvProgramPrimetime2 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    tvProgramGrid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    tvProgramChannel = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    tvProgramSchedule = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        // endObject is called only after hasNext returns false, which consumes the closing brace.
        reader.endObject()

        // -1 has every bit set, and clearing bits 0 to 11 leaves 0xFFFFF000, which is -4096, so
        // this holds only when all twelve keys appeared. If "rubric" were missing, bit 0x20 would
        // stay set, mask would be -4064, and the reflective path would run.
        if (mask == -4096) {
            return UrlTemplatesConfiguration(
                illustration = illustration,
                illustrationLogoTv = illustrationLogoTv,
                illustrationLogoPublic = illustrationLogoPublic,
                selection = selection,
                element = element,
                rubric = rubric,
                tvProgramNow = tvProgramNow,
                tvProgramPrimetime1 = tvProgramPrimetime1,
                tvProgramPrimetime2 = tvProgramPrimetime2,
                tvProgramGrid = tvProgramGrid,
                tvProgramChannel = tvProgramChannel,
                tvProgramSchedule = tvProgramSchedule,
            )
        }

        // Missing fields: use the synthetic defaults constructor so the declared defaults apply.
        val localConstructor: Constructor<UrlTemplatesConfiguration> = this.constructorRef
            ?: UrlTemplatesConfiguration::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The Kotlin defaults constructor uses each set bit in mask to substitute that parameter's
        // declared default, here always null, so both paths produce equal objects. The trailing
        // null fills the marker parameter.
        return localConstructor.newInstance(
            illustration,
            illustrationLogoTv,
            illustrationLogoPublic,
            selection,
            element,
            rubric,
            tvProgramNow,
            tvProgramPrimetime1,
            tvProgramPrimetime2,
            tvProgramGrid,
            tvProgramChannel,
            tvProgramSchedule,
            mask,
            null
        )
    }

    /**
     * A null top-level value throws instead of writing JSON null; wrapping the adapter with
     * nullSafe() allows nulls.
     */
    override fun toJson(writer: JsonWriter, value: UrlTemplatesConfiguration?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twelve names are written every time. Null properties go through the String adapter
        // as JSON null, and Moshi's writer drops such keys unless serializeNulls is on.
        writer.beginObject()
        writer.name("illustration")
        nullableStringAdapter.toJson(writer, value.illustration)
        writer.name("illustration_logo_tv")
        nullableStringAdapter.toJson(writer, value.illustrationLogoTv)
        writer.name("illustration_logo_public")
        nullableStringAdapter.toJson(writer, value.illustrationLogoPublic)
        writer.name("selection")
        nullableStringAdapter.toJson(writer, value.selection)
        writer.name("element")
        nullableStringAdapter.toJson(writer, value.element)
        writer.name("rubric")
        nullableStringAdapter.toJson(writer, value.rubric)
        writer.name("tv_program_now")
        nullableStringAdapter.toJson(writer, value.tvProgramNow)
        writer.name("tv_program_primetime1")
        nullableStringAdapter.toJson(writer, value.tvProgramPrimetime1)
        writer.name("tv_program_primetime2")
        nullableStringAdapter.toJson(writer, value.tvProgramPrimetime2)
        writer.name("tv_program_grid")
        nullableStringAdapter.toJson(writer, value.tvProgramGrid)
        writer.name("tv_program_channel")
        nullableStringAdapter.toJson(writer, value.tvProgramChannel)
        writer.name("tv_program_schedule")
        nullableStringAdapter.toJson(writer, value.tvProgramSchedule)
        writer.endObject()
    }

    /**
     * The capacity of 47 matches the output length: "GeneratedJsonAdapter(" is 21 characters, the
     * class name is 25, and ")" is 1.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("UrlTemplatesConfiguration").append(')') }
}
