/*
 * Gives Moshi a list adapter only for unannotated List or Collection requests whose single type
 * argument is exactly AnalyticsElementTag. Any other request gets null, which passes it to Moshi's
 * remaining factories.
 */
package article.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import fr.torralio.editorial.features.article.services.api.model.AnalyticsElementTag
import fr.torralio.editorial.features.article.services.api.model.jsonadapter.AnalyticsListElementTagJsonAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class AnalyticsListElementTagAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation?>, moshi: Moshi): JsonAdapter<*>? {
        val rawType: Class<*> = Types.getRawType(type)
        // A qualifier annotation rules the request out, so annotated lists keep whatever adapter
        // handles that qualifier.
        if (annotations.isNotEmpty()) {
            return null
        }
        if (rawType == List::class.java || rawType == Collection::class.java) {
            if (type is ParameterizedType) {
                val actual = type.actualTypeArguments[0]
                // This is an identity check on the class object, so a wildcard or other non-class
                // type argument does not match.
                if (actual === AnalyticsElementTag::class.java) {
                    return AnalyticsListElementTagJsonAdapter(moshi)
                }
            }
        }
        return null
    }
}
