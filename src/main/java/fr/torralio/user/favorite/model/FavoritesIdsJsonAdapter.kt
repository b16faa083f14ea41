/*
 * Converts FavoritesIds to and from a JSON object with the keys "articles" and "favorites_ids",
 * reading and writing both through one shared string-list adapter. fromJson matches each name
 * against the options table and builds the object once the JSON object ends; toJson always writes
 * both keys, in a fixed order.
 */
package fr.torralio.user.favorite.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FavoritesIdsJsonAdapter(moshi: Moshi) : JsonAdapter<FavoritesIds>() {

    /**
     * The index order here sets the branch numbers in fromJson: 0 is articles, 1 is favorites_ids.
     */
    val options: JsonReader.Options = JsonReader.Options.of("articles", "favorites_ids")

    val listAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        setOf(), "articles")

    override fun fromJson(reader: JsonReader): FavoritesIds {
        reader.beginObject()
        // A key missing from the input leaves its list null; for example, {"articles":["a"]} gives
        // favoritesIds null.
        var articlesList: List<String>? = null
        var favoritesIdsList: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> articlesList = this.listAdapter.fromJson(reader)
                1 -> favoritesIdsList = this.listAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped along with their values instead of failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FavoritesIds(articlesList, favoritesIdsList)
    }

    override fun toJson(writer: JsonWriter, value: FavoritesIds?) {
        // A null FavoritesIds throws here; nullable values need the adapter wrapped in nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articles")
        this.listAdapter.toJson(writer, value.articles)
        writer.name("favorites_ids")
        this.listAdapter.toJson(writer, value.favoritesIds)
        writer.endObject()
    }

    /**
     * The capacity of 34 equals the length of the appended text.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(FavoritesIds)")
    }
}
