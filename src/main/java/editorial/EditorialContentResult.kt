/*
 * Pairs loaded article content with a time value and a cache-origin flag.
 */
package editorial

import fr.torralio.editorial.features.article.services.api.model.ArticleContent

data class EditorialContentResult(val time: Long, val fromCache: Boolean, val article: ArticleContent)
