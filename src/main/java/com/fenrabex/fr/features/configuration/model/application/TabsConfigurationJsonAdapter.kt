/*
 * Converts TabsConfiguration to and from JSON objects with the keys "tabs" and "hash", handing
 * each value to an adapter obtained from the Moshi instance. fromJson records which keys appeared
 * in a bit mask. When both keys appeared it calls the plain constructor; otherwise it calls the
 * Kotlin default-arguments constructor, found by reflection and cached. toJson writes both keys in
 * a fixed order.
 */
package com.fenrabex.fr.features.configuration.model.application

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.fenrabex.fr.features.navigation.TabBarItem
import java.lang.reflect.Constructor

class TabsConfigurationJsonAdapter(
        moshi: Moshi
) : JsonAdapter<TabsConfiguration>() {

    /**
     * Index order matches the when branches in fromJson: 0 is tabs, 1 is hash.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tabs", "hash")

    private val nullableListOfNullableTabBarItemAdapter: JsonAdapter<List<TabBarItem?>?> =
            moshi.adapter<List<TabBarItem?>?>(
                    Types.newParameterizedType(List::class.java, TabBarItem::class.java),
                    emptySet(),
                    "tabs"
            )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "hash"
    )

    @Volatile
    private var constructorRef: Constructor<TabsConfiguration>? = null

    override fun fromJson(reader: JsonReader): TabsConfiguration? {
        var result: TabsConfiguration? = null
        reader.beginObject()
        var tabs: List<TabBarItem?>? = null
        var hash: String? = null
        // All bits start set, and each key read clears its own bit, so any bit still set marks a
        // parameter that needs its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tabs = nullableListOfNullableTabBarItemAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // An explicit JSON null for hash is rejected here, whereas a null tabs value
                    // is accepted and still clears its bit.
                    hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hash", "hash", reader
                    )
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were present and no default is
        // needed.
        if (mask == -4) {
            result = TabsConfiguration(
                    tabs,
                    hash!!
            )
        } else {
            // For example, an object with only "tabs" leaves mask at -2, so bit 1 stays set and
            // the constructor fills hash with "". The volatile field is read once into a local;
            // two threads may both look up the constructor, which only repeats the same lookup.
            val localConstructor: Constructor<TabsConfiguration>? = constructorRef
            if (localConstructor == null) {
                val constructor = TabsConfiguration::class.java.getDeclaredConstructor(
                        List::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
                result = constructor.newInstance(
                        tabs,
                        hash,
                        mask,
                        null
                )
            } else {
                result = localConstructor.newInstance(
                        tabs,
                        hash,
                        mask,
                        null
                )
            }
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TabsConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tabs")
        nullableListOfNullableTabBarItemAdapter.toJson(writer, value_.tabs)
        writer.name("hash")
        stringAdapter.toJson(writer, value_.hash)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity equals the length of the finished text, 21 + 17 + 1 characters.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("TabsConfiguration").append(')')
        }
    }
}
