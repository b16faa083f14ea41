package fr.torralio.editorial.features.article.services.api.model

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.a_2
import com.pspdfkit.internal.xv
import fr.torralio.foundation.element.ElementColor
import fr.torralio.foundation.webview.model.Metadata
import fr.torralio.foundation.webview.model.WebviewTemplate
import java.lang.reflect.Constructor
import m9.JsonAdapter
import m9.JsonReader
import m9.JsonReader.Options
import m9.JsonWriter
import m9.Moshi
import m9.Types
import o9.c_2

@StabilityInferred(parameters = 0)
public class ArticleContentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleContent>() {
  private val options: Options = Options.a("metadata",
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

  private val nullableMetadataAdapter: JsonAdapter<Metadata?> = a_2.b(moshi, Metadata::class.java,
      "metadata", "moshi.adapter(Metadata::\u2026  emptySet(), \"metadata\")")

  private val nullableStringAdapter: JsonAdapter<String?> = a_2.b(moshi, String::class.java,
      "templateId", "moshi.adapter(String::cl\u2026emptySet(), \"templateId\")")

  private val nullableMapStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      xv.a(moshi, Types.d(Map::class.java, String::class.java, Any::class.java),
      "templateVars", "moshi.adapter(Types.newP\u2026ptySet(), \"templateVars\")")

  private val nullableMapStringWebviewTemplateAdapter:
      JsonAdapter<Map<String, WebviewTemplate>?> = xv.a(moshi, Types.d(Map::class.java,
      String::class.java, WebviewTemplate::class.java), "templates",
      "moshi.adapter(Types.newP\u2026 emptySet(), \"templates\")")

  private val nullableElementColorAdapter: JsonAdapter<ElementColor?> =
      a_2.b(moshi, ElementColor::class.java, "backgroundColor",
      "moshi.adapter(ElementCol\u2026Set(), \"backgroundColor\")")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = a_2.b(moshi,
      Boolean::class.javaObjectType, "hideVerticalScrollIndicator",
      "moshi.adapter(Boolean::c\u2026VerticalScrollIndicator\")")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = a_2.b(moshi,
      Double::class.javaObjectType, "webviewReadyTimeout",
      "moshi.adapter(Double::cl\u2026), \"webviewReadyTimeout\")")

  private val nullableArticleContentElementAdapter: JsonAdapter<ArticleContentElement?> =
      a_2.b(moshi, ArticleContentElement::class.java, "element",
      "moshi.adapter(ArticleCon\u2026a, emptySet(), \"element\")")

  private val nullableArticleContentFavoritesAdapter: JsonAdapter<ArticleContentFavorites?> =
      a_2.b(moshi, ArticleContentFavorites::class.java, "favorites",
      "moshi.adapter(ArticleCon\u2026 emptySet(), \"favorites\")")

  private val nullableArticleReadHistoryAdapter: JsonAdapter<ArticleReadHistory?> =
      a_2.b(moshi, ArticleReadHistory::class.java, "readHistory",
      "moshi.adapter(ArticleRea\u2026mptySet(), \"readHistory\")")

  private val nullableEditorialContentSharingAdapter: JsonAdapter<EditorialContentSharing?> =
      a_2.b(moshi, EditorialContentSharing::class.java, "share",
      "moshi.adapter(EditorialC\u2026ava, emptySet(), \"share\")")

  private val nullableArticleTextToSpeechContentAdapter:
      JsonAdapter<ArticleTextToSpeechContent?> = a_2.b(moshi,
      ArticleTextToSpeechContent::class.java, "textToSpeechContent",
      "moshi.adapter(ArticleTex\u2026), \"textToSpeechContent\")")

  private val nullableOfferedArticleAdapter: JsonAdapter<OfferedArticle?> =
      a_2.b(moshi, OfferedArticle::class.java, "offeredArticle",
      "moshi.adapter(OfferedArt\u2026ySet(), \"offeredArticle\")")

  private val nullableAlternateEditionsAdapter: JsonAdapter<AlternateEditions?> =
      a_2.b(moshi, AlternateEditions::class.java, "alternateEditions",
      "moshi.adapter(AlternateE\u2026t(), \"alternateEditions\")")

  @Volatile
  private var cachedConstructor: Constructor<ArticleContent>? = null

  override fun fromJson(reader: JsonReader): ArticleContent? {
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
    var mask0 = -1
    reader.b()
    while (reader.g()) {
      when (reader.s(options)) {
        -1 -> {
          reader.u()
          reader.v()
        }
        0 -> {
          metadata = nullableMetadataAdapter.fromJson(reader)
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
          sharing = nullableEditorialContentSharingAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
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
    reader.f()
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
              Int::class.javaPrimitiveType, c_2.c)
              .also {
                this.cachedConstructor = it
              }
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
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.b()
    writer.h("metadata")
    nullableMetadataAdapter.toJson(writer, value.metadata)
    writer.h("template_id")
    nullableStringAdapter.toJson(writer, value.templateId)
    writer.h("template_vars")
    nullableMapStringAnyAdapter.toJson(writer, value.templateVars)
    writer.h("templates")
    nullableMapStringWebviewTemplateAdapter.toJson(writer, value.templates)
    writer.h("base_url")
    nullableStringAdapter.toJson(writer, value.baseUrl)
    writer.h("background_color")
    nullableElementColorAdapter.toJson(writer, value.backgroundColor)
    writer.h("hide_vertical_scroll_indicator")
    nullableBooleanAdapter.toJson(writer, value.hideVerticalScrollIndicator)
    writer.h("hide_horizontal_scroll_indicator")
    nullableBooleanAdapter.toJson(writer, value.hideHorizontalScrollIndicator)
    writer.h("ready_timeout")
    nullableDoubleAdapter.toJson(writer, value.webviewReadyTimeout)
    writer.h("element")
    nullableArticleContentElementAdapter.toJson(writer, value.element)
    writer.h("analytics_data")
    nullableMapStringAnyAdapter.toJson(writer, value.analyticsData)
    writer.h("favorites")
    nullableArticleContentFavoritesAdapter.toJson(writer, value.favorites)
    writer.h("read_history")
    nullableArticleReadHistoryAdapter.toJson(writer, value.readHistory)
    writer.h("sharing")
    nullableEditorialContentSharingAdapter.toJson(writer, value.share)
    writer.h("audio")
    nullableArticleTextToSpeechContentAdapter.toJson(writer, value.textToSpeechContent)
    writer.h("offered_article")
    nullableOfferedArticleAdapter.toJson(writer, value.offeredArticle)
    writer.h("alternate_editions")
    nullableAlternateEditionsAdapter.toJson(writer, value.alternateEditions)
    writer.g()
  }

  override fun toString(): String =
      buildString(36) {
        append("GeneratedJsonAdapter(").append("ArticleContent").append(')')
      }
}
