/*
 * Converts between JSON objects and ArticleContentFavorites with Moshi. Reading walks the object's
 * keys once and hands each known key's value to a child adapter for its type. It also records in a
 * bitmask which of the four keys appeared. After the object closes, that mask decides between the
 * plain constructor and a defaults constructor found by reflection, which is cached after its
 * first use. Writing emits all four keys in a fixed order through the same child adapters.
 */
package fr.torralio.editorial.features.article.services.api.model

import androidx.compose.runtime.internal.StabilityInferred
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
public class ArticleContentFavoritesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleContentFavorites>() {
  /**
   * The position of each key here is the index that selectName returns, and the when branches in
   * fromJson depend on it; reordering one without the other sends values to the wrong field.
   */
  private val options: Options = Options.of("id",
      "add_event",
      "remove_event",
      "status_ids")

  private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Shared by add_event and remove_event, since both hold the same list type.
   */
  private val tagListAdapter: JsonAdapter<List<AnalyticsElementTag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AnalyticsElementTag::class.java), emptySet(), "addEvent")

  private val stringListAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "statusIds")

  /**
   * Filled lazily on the first read that lacks a key, and volatile so other threads see it; two
   * threads may race to look it up, but both find the same constructor.
   */
  @Volatile
  private var cachedConstructor: Constructor<ArticleContentFavorites>? = null

  override fun fromJson(reader: JsonReader): ArticleContentFavorites? {
    var id: String? = null
    var addEvent: List<AnalyticsElementTag>? = null
    var removeEvent: List<AnalyticsElementTag>? = null
    var statusIds: List<String>? = null
    // Starts with all bits set, and each known key clears its own bit (id is bit 0 and status_ids
    // is bit 3). A key given an explicit JSON null still clears its bit, and a repeated key keeps
    // its later value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is dropped together with its whole value, leaving the mask untouched.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = idAdapter.fromJson(reader)
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          addEvent = tagListAdapter.fromJson(reader)
          mask0 = mask0 and 0x0002.inv()
        }
        2 -> {
          removeEvent = tagListAdapter.fromJson(reader)
          mask0 = mask0 and 0x0004.inv()
        }
        3 -> {
          statusIds = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0x0008.inv()
        }
      }
    }
    reader.endObject()
    // Seeing all four keys leaves 0xfffffff0, so the plain constructor is used. Example:
    // {"id":"a","status_ids":[]} clears bits 0 and 3, giving 0xfffffff6, so the else branch runs
    // with bits 1 and 2 still set.
    return if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      ArticleContentFavorites(
          id = id,
          addEvent = addEvent,
          removeEvent = removeEvent,
          statusIds = statusIds
      )
    } else {
      // The Kotlin defaults constructor takes the mask plus a marker argument; each set bit makes
      // the matching parameter take its declared default instead of the value passed.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ArticleContentFavorites> =
          this.cachedConstructor ?: ArticleContentFavorites::class.java.getDeclaredConstructor(
              String::class.java,
              List::class.java,
              List::class.java,
              List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also {
                this.cachedConstructor = it
              }
      localConstructor.newInstance(
          id, // id: String?
          addEvent, // addEvent: List<AnalyticsElementTag>?
          removeEvent, // removeEvent: List<AnalyticsElementTag>?
          statusIds, // statusIds: List<String>?
          mask0, // mask0
          null
          // DefaultConstructorMarker
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ArticleContentFavorites?) {
    // A null object is refused here, so nullable callers need the nullSafe wrapper. Null fields
    // still pass through their child adapters, and the writer's serializeNulls setting decides
    // whether they appear.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("add_event")
    tagListAdapter.toJson(writer, value.addEvent)
    writer.name("remove_event")
    tagListAdapter.toJson(writer, value.removeEvent)
    writer.name("status_ids")
    stringListAdapter.toJson(writer, value.statusIds)
    writer.endObject()
  }

  override fun toString(): String =
      buildString(45) {
        append("GeneratedJsonAdapter(").append("ArticleContentFavorites").append(')')
      }
}
