/*
 * Reads and writes ArticleContent as a JSON object through Moshi, handing each of its seventeen
 * keys to a child adapter built once from the Moshi instance. fromJson gathers values into locals
 * and tracks which keys were present in a 17-bit mask. After the object closes, it picks either
 * the plain constructor, when every key was present, or the defaults constructor located by
 * reflection, which it caches. Several JSON keys differ from the property names: sharing feeds
 * share, audio feeds textToSpeechContent, and ready_timeout feeds webviewReadyTimeout. toJson
 * writes every key in the same fixed order, reusing the child adapters.
 */
package fr.torralio.editorial.features.article.services.api.model

import androidx.compose.runtime.internal.StabilityInferred
import fr.torralio.foundation.element.ElementColor
import fr.torralio.foundation.webview.model.Metadata
import fr.torralio.foundation.webview.model.WebviewTemplate
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
public class ArticleContentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleContent>() {
  /**
   * Position in this list is both the index selectName returns and the bit fromJson clears:
   * metadata is 0 with bit 0x1, and alternate_editions is 16 with bit 0x10000. Entries must stay
   * aligned with the when branches and with the mask constant checked after the loop.
   */
  private val options: Options = Options.of("metadata",
      "template_id",
      "template_vars",
      "templates",
      "base_url",
      "background_color",
      "hide_vertical_scroll_indicator",
      "hide_horizontal_scroll_indicator",
      "ready_timeout",
      "element",
      "analytics_data",
      "favorites",
      "read_history",
      "sharing",
      "audio",
      "offered_article",
      "alternate_editions")

  /**
   * Child adapters are resolved once at construction rather than on every read; the last argument
   * only names the property for Moshi's messages.
   */
  private val nullableMetadataAdapter: JsonAdapter<Metadata?> = moshi.adapter(Metadata::class.java, emptySet(),
      "metadata")

  /**
   * Serves both template_id and base_url.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "templateId")

  /**
   * Serves both template_vars and analytics_data; values typed Any come back as Moshi's untyped
   * JSON form, so numbers arrive as Double, arrays as lists and objects as maps.
   */
  private val nullableMapStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(),
      "templateVars")

  private val nullableMapStringWebviewTemplateAdapter:
      JsonAdapter<Map<String, WebviewTemplate>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, WebviewTemplate::class.java), emptySet(), "templates")

  private val nullableElementColorAdapter: JsonAdapter<ElementColor?> =
      moshi.adapter(ElementColor::class.java, emptySet(), "backgroundColor")

  /**
   * The boxed Boolean type lets a JSON null stay null; this adapter is shared by both
   * scroll-indicator keys.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
      Boolean::class.javaObjectType, emptySet(), "hideVerticalScrollIndicator")

  /**
   * Boxed Double, so a JSON null for ready_timeout is kept as null rather than rejected.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
      Double::class.javaObjectType, emptySet(), "webviewReadyTimeout")

  private val nullableArticleContentElementAdapter: JsonAdapter<ArticleContentElement?> =
      moshi.adapter(ArticleContentElement::class.java, emptySet(), "element")

  private val nullableArticleContentFavoritesAdapter: JsonAdapter<ArticleContentFavorites?> =
      moshi.adapter(ArticleContentFavorites::class.java, emptySet(), "favorites")

  private val nullableArticleReadHistoryAdapter: JsonAdapter<ArticleReadHistory?> =
      moshi.adapter(ArticleReadHistory::class.java, emptySet(), "readHistory")

  private val nullableEditorialContentSharingAdapter: JsonAdapter<EditorialContentSharing?> =
      moshi.adapter(EditorialContentSharing::class.java, emptySet(), "share")

  private val nullableArticleTextToSpeechContentAdapter:
      JsonAdapter<ArticleTextToSpeechContent?> = moshi.adapter(
      ArticleTextToSpeechContent::class.java, emptySet(), "textToSpeechContent")

  private val nullableOfferedArticleAdapter: JsonAdapter<OfferedArticle?> =
      moshi.adapter(OfferedArticle::class.java, emptySet(), "offeredArticle")

  private val nullableAlternateEditionsAdapter: JsonAdapter<AlternateEditions?> =
      moshi.adapter(AlternateEditions::class.java, emptySet(), "alternateEditions")

  /**
   * Looked up lazily on the first read that lacks any key, then reused; it is volatile so the
   * value written by one thread is visible to others.
   */
  @Volatile
  private var cachedConstructor: Constructor<ArticleContent>? = null

  override fun fromJson(reader: JsonReader): ArticleContent? {
    // Each local stays null unless its key appears, and only the mask distinguishes an absent key
    // from one given as null.
    var metadata: Metadata? = null
    var templateId: String? = null
    var templateVars: Map<String, Any>? = null
    var templates: Map<String, WebviewTemplate>? = null
    var baseUrl: String? = null
    var backgroundColor: ElementColor? = null
    var hideVerticalScrollIndicator: Boolean? = null
    var hideHorizontalScrollIndicator: Boolean? = null
    var webviewReadyTimeout: Double? = null
    var element: ArticleContentElement? = null
    var analyticsData: Map<String, Any>? = null
    var favorites: ArticleContentFavorites? = null
    var readHistory: ArticleReadHistory? = null
    var sharing: EditorialContentSharing? = null
    var textToSpeechContent: ArticleTextToSpeechContent? = null
    var offeredArticle: OfferedArticle? = null
    var alternateEditions: AlternateEditions? = null
    // Bit n stands for key n of options. Example: an object with only metadata and audio clears
    // bits 0 and 14, giving 0xffffbffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is skipped with its entire value, and the mask is unchanged.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          metadata = nullableMetadataAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so a present null overrides
          // whatever default the constructor declares.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          templateId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          templateVars = nullableMapStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          templates = nullableMapStringWebviewTemplateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          baseUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          backgroundColor = nullableElementColorAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          hideVerticalScrollIndicator = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          hideHorizontalScrollIndicator = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          webviewReadyTimeout = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          element = nullableArticleContentElementAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // Reuses the template_vars adapter; the two maps are read independently of each other.
          analyticsData = nullableMapStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          favorites = nullableArticleContentFavoritesAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          readHistory = nullableArticleReadHistoryAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          // The JSON key sharing lands in the share parameter.
          sharing = nullableEditorialContentSharingAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          // The JSON key audio carries the text-to-speech content.
          textToSpeechContent = nullableArticleTextToSpeechContentAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          offeredArticle = nullableOfferedArticleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          alternateEditions = nullableAlternateEditionsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffe0000 means bits 0 through 16 are all cleared, so every key was present and no defaults
    // are needed. The 0xffffbffe example fails this test and takes the reflective path.
    return if (mask0 == 0xfffe0000.toInt()) {
      ArticleContent(
          metadata = metadata,
          templateId = templateId,
          templateVars = templateVars,
          templates = templates,
          baseUrl = baseUrl,
          backgroundColor = backgroundColor,
          hideVerticalScrollIndicator = hideVerticalScrollIndicator,
          hideHorizontalScrollIndicator = hideHorizontalScrollIndicator,
          webviewReadyTimeout = webviewReadyTimeout,
          element = element,
          analyticsData = analyticsData,
          favorites = favorites,
          readHistory = readHistory,
          share = sharing,
          textToSpeechContent = textToSpeechContent,
          offeredArticle = offeredArticle,
          alternateEditions = alternateEditions
      )
    } else {
      // Parameter types must match the ArticleContent defaults constructor exactly, including
      // boxed Boolean and Double via javaObjectType, followed by the Int mask and the marker. A
      // mismatch makes getDeclaredConstructor throw NoSuchMethodException. Each set bit in the
      // mask tells the constructor to use that parameter's default.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ArticleContent> =
          this.cachedConstructor ?: ArticleContent::class.java.getDeclaredConstructor(
              Metadata::class.java,
              String::class.java,
              Map::class.java,
              Map::class.java,
              String::class.java,
              ElementColor::class.java,
              Boolean::class.javaObjectType,
              Boolean::class.javaObjectType,
              Double::class.javaObjectType,
              ArticleContentElement::class.java,
              Map::class.java,
              ArticleContentFavorites::class.java,
              ArticleReadHistory::class.java,
              EditorialContentSharing::class.java,
              ArticleTextToSpeechContent::class.java,
              OfferedArticle::class.java,
              AlternateEditions::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also {
                this.cachedConstructor = it
              }
      // Argument order must mirror the lookup above, and the trailing null fills the marker slot.
      localConstructor.newInstance(
          metadata, // metadata: Metadata?
          templateId, // templateId: String?
          templateVars, // templateVars: Map<String, Any>?
          templates, // templates: Map<String, WebviewTemplate>?
          baseUrl, // baseUrl: String?
          backgroundColor, // backgroundColor: ElementColor?
          hideVerticalScrollIndicator, // hideVerticalScrollIndicator: Boolean?
          hideHorizontalScrollIndicator, // hideHorizontalScrollIndicator: Boolean?
          webviewReadyTimeout, // webviewReadyTimeout: Double?
          element, // element: ArticleContentElement?
          analyticsData, // analyticsData: Map<String, Any>?
          favorites, // favorites: ArticleContentFavorites?
          readHistory, // readHistory: ArticleReadHistory?
          sharing, // share: EditorialContentSharing?
          textToSpeechContent, // textToSpeechContent: ArticleTextToSpeechContent?
          offeredArticle, // offeredArticle: OfferedArticle?
          alternateEditions, // alternateEditions: AlternateEditions?
          mask0, // mask0
          null
          // DefaultConstructorMarker
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ArticleContent?) {
    // A null object is refused here, so nullable callers need nullSafe; null fields are still
    // passed to their adapters, and serializeNulls decides whether they appear.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("metadata")
    nullableMetadataAdapter.toJson(writer, value.metadata)
    writer.name("template_id")
    nullableStringAdapter.toJson(writer, value.templateId)
    writer.name("template_vars")
    nullableMapStringAnyAdapter.toJson(writer, value.templateVars as Map<String, Any>?)
    writer.name("templates")
    nullableMapStringWebviewTemplateAdapter.toJson(writer, value.templates)
    writer.name("base_url")
    nullableStringAdapter.toJson(writer, value.baseUrl)
    writer.name("background_color")
    nullableElementColorAdapter.toJson(writer, value.backgroundColor)
    writer.name("hide_vertical_scroll_indicator")
    nullableBooleanAdapter.toJson(writer, value.hideVerticalScrollIndicator)
    writer.name("hide_horizontal_scroll_indicator")
    nullableBooleanAdapter.toJson(writer, value.hideHorizontalScrollIndicator)
    writer.name("ready_timeout")
    nullableDoubleAdapter.toJson(writer, value.webviewReadyTimeout)
    writer.name("element")
    nullableArticleContentElementAdapter.toJson(writer, value.element)
    writer.name("analytics_data")
    nullableMapStringAnyAdapter.toJson(writer, value.analyticsData)
    writer.name("favorites")
    nullableArticleContentFavoritesAdapter.toJson(writer, value.favorites)
    writer.name("read_history")
    nullableArticleReadHistoryAdapter.toJson(writer, value.readHistory)
    // The property share is written back under sharing and textToSpeechContent under audio, so the
    // output keys match what fromJson reads.
    writer.name("sharing")
    nullableEditorialContentSharingAdapter.toJson(writer, value.share)
    writer.name("audio")
    nullableArticleTextToSpeechContentAdapter.toJson(writer, value.textToSpeechContent)
    writer.name("offered_article")
    nullableOfferedArticleAdapter.toJson(writer, value.offeredArticle)
    writer.name("alternate_editions")
    nullableAlternateEditionsAdapter.toJson(writer, value.alternateEditions)
    writer.endObject()
  }

  override fun toString(): String =
      buildString(36) {
        append("GeneratedJsonAdapter(").append("ArticleContent").append(')')
      }
}
