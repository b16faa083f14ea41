package fr.torralio.editorial.features.article.services.api.model

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.a_2
import com.pspdfkit.internal.xv
import java.lang.reflect.Constructor
import m9.JsonAdapter
import m9.JsonReader
import m9.JsonReader.Options
import m9.JsonWriter
import m9.Moshi
import m9.Types
import o9.c_2

@StabilityInferred(parameters = 0)
public class ArticleContentFavoritesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleContentFavorites>() {
  private val options: Options = Options.a("id",
      "add_event",
      "remove_event",
      "status_ids")

  private val idAdapter: JsonAdapter<String?> = a_2.b(moshi, String::class.java, "id",
      "moshi.adapter(String::cl\u2026,\n      emptySet(), \"id\")")

  private val tagListAdapter: JsonAdapter<List<AnalyticsElementTag>?> =
      xv.a(moshi, Types.d(List::class.java,
      AnalyticsElementTag::class.java), "addEvent",
      "moshi.adapter(Types.newP\u2026  emptySet(), \"addEvent\")")

  private val stringListAdapter: JsonAdapter<List<String>?> =
      xv.a(moshi, Types.d(List::class.java, String::class.java), "statusIds",
      "moshi.adapter(Types.newP\u2026Set(),\n      \"statusIds\")")

  @Volatile
  private var cachedConstructor: Constructor<ArticleContentFavorites>? = null

  override fun fromJson(reader: JsonReader): ArticleContentFavorites? {
    var id: String? = null
    var addEvent: List<AnalyticsElementTag>? = null
    var removeEvent: List<AnalyticsElementTag>? = null
    var statusIds: List<String>? = null
    var mask0 = -1
    reader.b()
    while (reader.g()) {
      when (reader.s(options)) {
        -1 -> {
          reader.u()
          reader.v()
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
    reader.f()
    return if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      ArticleContentFavorites(
          id = id,
          addEvent = addEvent,
          removeEvent = removeEvent,
          statusIds = statusIds
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ArticleContentFavorites> =
          this.cachedConstructor ?: ArticleContentFavorites::class.java.getDeclaredConstructor(
              String::class.java,
              List::class.java,
              List::class.java,
              List::class.java,
              Int::class.javaPrimitiveType, c_2.c)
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
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.b()
    writer.h("id")
    idAdapter.toJson(writer, value.id)
    writer.h("add_event")
    tagListAdapter.toJson(writer, value.addEvent)
    writer.h("remove_event")
    tagListAdapter.toJson(writer, value.removeEvent)
    writer.h("status_ids")
    stringListAdapter.toJson(writer, value.statusIds)
    writer.g()
  }

  override fun toString(): String =
      buildString(45) {
        append("GeneratedJsonAdapter(").append("ArticleContentFavorites").append(')')
      }
}
