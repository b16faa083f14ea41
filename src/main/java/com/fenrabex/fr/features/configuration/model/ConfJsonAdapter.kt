/*
 * Converts between JSON objects and Conf values with Moshi, giving each of thirteen keys to an
 * adapter for that property's type. fromJson matches each key against the options table and reads
 * its value with the matching adapter. It also clears one bit in mask0 for each key it sees, and
 * skips keys it does not know. If every key appeared, the constructor is called directly;
 * otherwise a constructor found by reflection receives the mask, so absent properties take their
 * Kotlin defaults. toJson writes the same thirteen keys in the same order.
 */
package com.fenrabex.fr.features.configuration.model

import fr.torralio.foundation.webview.model.WebviewTemplate
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConfJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Conf>() {
    /**
     * A name's position in this list is the value selectName returns, so index 0 is metadata and
     * index 12 is program. Inserting or reordering names shifts every when branch in fromJson and
     * the mask bit each branch clears.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "metadata",
            "webviews",
            "application",
            "user",
            "subscription",
            "cmp",
            "client_support",
            "third_parties",
            "embedded_contents",
            "templates",
            "custom_browser",
            "tv_program",
            "program",
        )

    private val nullableMetadataConfigurationAdapter: JsonAdapter<MetadataConfiguration?> =
        moshi.adapter(
            MetadataConfiguration::class.java,
            emptySet(),
            "metadata",
        )

    private val nullableWebviewsConfigurationAdapter: JsonAdapter<WebviewsConfiguration?> =
        moshi.adapter(
            WebviewsConfiguration::class.java,
            emptySet(),
            "webviews",
        )

    private val nullableApplicationConfigurationAdapter: JsonAdapter<ApplicationConfiguration?> =
        moshi.adapter(
            ApplicationConfiguration::class.java,
            emptySet(),
            "application",
        )

    private val nullableUserConfigurationAdapter: JsonAdapter<UserConfiguration?> =
        moshi.adapter(
            UserConfiguration::class.java,
            emptySet(),
            "user",
        )

    private val nullableSubscriptionConfigurationAdapter: JsonAdapter<SubscriptionConfiguration?> =
        moshi.adapter(
            SubscriptionConfiguration::class.java,
            emptySet(),
            "subscription",
        )

    private val nullableCmpConfigurationAdapter: JsonAdapter<CmpConfiguration?> =
        moshi.adapter(
            CmpConfiguration::class.java,
            emptySet(),
            "cmp",
        )

    /**
     * The third argument is the Kotlin property name clientSupport, while the key that is read and
     * written is client_support; the snake_case keys below follow the same pattern.
     */
    private val nullableClientSupportConfigurationAdapter: JsonAdapter<ClientSupportConfiguration?> =
        moshi.adapter(
            ClientSupportConfiguration::class.java,
            emptySet(),
            "clientSupport",
        )

    private val nullableThirdPartiesConfigurationAdapter: JsonAdapter<ThirdPartiesConfiguration?> =
        moshi.adapter(
            ThirdPartiesConfiguration::class.java,
            emptySet(),
            "thirdParties",
        )

    private val nullableEmbeddedContentsConfigurationAdapter: JsonAdapter<EmbeddedContentsConfiguration?> =
        moshi.adapter(
            EmbeddedContentsConfiguration::class.java,
            emptySet(),
            "embeddedContents",
        )

    /**
     * A map needs a parameterized type built with Types, because Map::class.java alone would lose
     * the String key and WebviewTemplate value type arguments.
     */
    private val nullableMapOfStringWebviewTemplateAdapter: JsonAdapter<Map<String, WebviewTemplate>?> =
        moshi.adapter<Map<String, WebviewTemplate>?>(
            Types.newParameterizedType(Map::class.java, String::class.java, WebviewTemplate::class.java),
            emptySet(),
            "templates",
        )

    private val nullableCustomBrowserConfigurationAdapter: JsonAdapter<CustomBrowserConfiguration?> =
        moshi.adapter(
            CustomBrowserConfiguration::class.java,
            emptySet(),
            "customBrowser",
        )

    private val nullableTvProgramConfigurationAdapter: JsonAdapter<TvProgramConfiguration?> =
        moshi.adapter(
            TvProgramConfiguration::class.java,
            emptySet(),
            "tvProgram",
        )

    private val nullableProgramConfigurationAdapter: JsonAdapter<ProgramConfiguration?> =
        moshi.adapter(
            ProgramConfiguration::class.java,
            emptySet(),
            "program",
        )

    @Volatile
    private var constructorRef: Constructor<Conf>? = null

    /**
     * Each local starts as null and stays null if its key never appears, so an absent key and an
     * unset property look the same until the mask is checked.
     */
    override fun fromJson(reader: JsonReader): Conf {
        var metadata: MetadataConfiguration? = null
        var webviews: WebviewsConfiguration? = null
        var application: ApplicationConfiguration? = null
        var user: UserConfiguration? = null
        var subscription: SubscriptionConfiguration? = null
        var cmp: CmpConfiguration? = null
        var clientSupport: ClientSupportConfiguration? = null
        var thirdParties: ThirdPartiesConfiguration? = null
        var embeddedContents: EmbeddedContentsConfiguration? = null
        var templates: Map<String, WebviewTemplate>? = null
        var customBrowser: CustomBrowserConfiguration? = null
        var tvProgram: TvProgramConfiguration? = null
        var program: ProgramConfiguration? = null
        // Starts with all 32 bits set. Bit n stands for parameter n in Conf's constructor order
        // and is cleared once that key has been read.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not listed.
            // Unknown keys are consumed with skipName and skipValue so the reader stays on the
            // next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null yields null here and still clears the bit, so an explicit null
                    // overrides the default instead of falling back to it. If a key repeats, it is
                    // read again and the last value wins.
                    metadata = nullableMetadataConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0001.inv()
                }

                1 -> {
                    webviews = nullableWebviewsConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0002.inv()
                }

                2 -> {
                    application = nullableApplicationConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0004.inv()
                }

                3 -> {
                    user = nullableUserConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0008.inv()
                }

                4 -> {
                    subscription = nullableSubscriptionConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0010.inv()
                }

                5 -> {
                    cmp = nullableCmpConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0020.inv()
                }

                6 -> {
                    clientSupport = nullableClientSupportConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0040.inv()
                }

                7 -> {
                    thirdParties = nullableThirdPartiesConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0080.inv()
                }

                8 -> {
                    embeddedContents =
                        nullableEmbeddedContentsConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0100.inv()
                }

                9 -> {
                    templates = nullableMapOfStringWebviewTemplateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0200.inv()
                }

                10 -> {
                    customBrowser = nullableCustomBrowserConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0400.inv()
                }

                11 -> {
                    tvProgram = nullableTvProgramConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0800.inv()
                }

                12 -> {
                    program = nullableProgramConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
            }
        }
        reader.endObject()

        // 0xffffe000 is -1 with the low 13 bits cleared, meaning every key appeared. Example: a
        // document with only metadata and webviews leaves mask0 at 0xfffffffc, so the else branch
        // runs.
        if (mask0 == 0xffffe000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Conf(
    @Suppress("UNCHECKED_CAST")
    (metadata),
    @Suppress("UNCHECKED_CAST")
    (webviews),
    @Suppress("UNCHECKED_CAST")
    (application),
    @Suppress("UNCHECKED_CAST")
    (user),
    @Suppress("UNCHECKED_CAST")
    (subscription),
    @Suppress("UNCHECKED_CAST")
    (cmp),
    @Suppress("UNCHECKED_CAST")
    (clientSupport),
    @Suppress("UNCHECKED_CAST")
    (thirdParties),
    @Suppress("UNCHECKED_CAST")
    (embeddedContents),
    @Suppress("UNCHECKED_CAST")
    (templates),
    @Suppress("UNCHECKED_CAST")
    (customBrowser),
    @Suppress("UNCHECKED_CAST")
    (tvProgram),
    @Suppress("UNCHECKED_CAST")
    (program),
)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Conf> =
                this.constructorRef ?: Conf::class.java.getDeclaredConstructor(
                    MetadataConfiguration::class.java,
                    WebviewsConfiguration::class.java,
                    ApplicationConfiguration::class.java,
                    UserConfiguration::class.java,
                    SubscriptionConfiguration::class.java,
                    CmpConfiguration::class.java,
                    ClientSupportConfiguration::class.java,
                    ThirdPartiesConfiguration::class.java,
                    EmbeddedContentsConfiguration::class.java,
                    Map::class.java,
                    CustomBrowserConfiguration::class.java,
                    TvProgramConfiguration::class.java,
                    ProgramConfiguration::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).apply {
                    // Stores the looked-up constructor so later partial documents skip
                    // getDeclaredConstructor. The parameter list must match Conf's constructor
                    // followed by Int and the marker type, or the lookup throws
                    // NoSuchMethodException.
                    this@ConfJsonAdapter.constructorRef = this
                }
            // mask0 goes in as the Int argument, and each bit still set makes the Kotlin defaults
            // constructor replace that parameter with its default. In the example above,
            // application through program get defaults. The trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                metadata,
                webviews,
                application,
                user,
                subscription,
                cmp,
                clientSupport,
                thirdParties,
                embeddedContents,
                templates,
                customBrowser,
                tvProgram,
                program,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes all thirteen keys in options order, each through the same adapter fromJson uses, so a
     * written Conf reads back through the same branches.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: Conf?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("metadata")
        nullableMetadataConfigurationAdapter.toJson(writer, value_.metadata)
        writer.name("webviews")
        nullableWebviewsConfigurationAdapter.toJson(writer, value_.webviews)
        writer.name("application")
        nullableApplicationConfigurationAdapter.toJson(writer, value_.application)
        writer.name("user")
        nullableUserConfigurationAdapter.toJson(writer, value_.user)
        writer.name("subscription")
        nullableSubscriptionConfigurationAdapter.toJson(writer, value_.subscription)
        writer.name("cmp")
        nullableCmpConfigurationAdapter.toJson(writer, value_.cmp)
        writer.name("client_support")
        nullableClientSupportConfigurationAdapter.toJson(writer, value_.clientSupport)
        writer.name("third_parties")
        nullableThirdPartiesConfigurationAdapter.toJson(writer, value_.thirdParties)
        writer.name("embedded_contents")
        nullableEmbeddedContentsConfigurationAdapter.toJson(writer, value_.embeddedContents)
        writer.name("templates")
        nullableMapOfStringWebviewTemplateAdapter.toJson(writer, value_.templates)
        writer.name("custom_browser")
        nullableCustomBrowserConfigurationAdapter.toJson(writer, value_.customBrowser)
        writer.name("tv_program")
        nullableTvProgramConfigurationAdapter.toJson(writer, value_.tvProgram)
        writer.name("program")
        nullableProgramConfigurationAdapter.toJson(writer, value_.program)
        writer.endObject()
    }

    /**
     * The capacity 26 is the exact length of the result: 21 characters for GeneratedJsonAdapter(
     * plus 4 for Conf plus 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(26) {
            append("GeneratedJsonAdapter(").append("Conf").append(')')
        }
}
