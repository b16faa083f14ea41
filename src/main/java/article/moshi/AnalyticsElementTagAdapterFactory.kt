/*
 * Supplies Moshi with a dedicated adapter for AnalyticsElementTag and returns null for every other
 * type, so Moshi moves on to its next registered factory.
 */
package article.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import fr.torralio.editorial.features.article.services.api.model.AnalyticsElementTag
import fr.torralio.editorial.features.article.services.api.model.jsonadapter.AnalyticsElementTagJsonAdapter
import java.lang.reflect.Type

class AnalyticsElementTagAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation?>, moshi: Moshi): JsonAdapter<*>? {
        return when {
            // Only the raw class is compared, so annotations are ignored and each match gets a new
            // adapter built on the same Moshi.
            Types.getRawType(type) != AnalyticsElementTag::class.java -> null
            else -> {
                AnalyticsElementTagJsonAdapter(moshi)
            }
        }
    }
}
