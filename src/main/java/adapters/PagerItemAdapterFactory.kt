/*
 * Moshi factory that supplies PagerItemJsonAdapter when the raw type is exactly PagerItem,
 * ignoring annotations. Returning null for other types lets Moshi try its next factory.
 */
package adapters

import com.fenrabex.fr.features.configuration.adapters.PagerItemJsonAdapter
import com.fenrabex.fr.features.navigation.PagerItem
import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PagerItemAdapterFactory : JsonAdapter.Factory {

    override fun create(
        type: Type,
        annotations: MutableSet<out Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        return when (Types.getRawType(type)) {
            PagerItem::class.java -> PagerItemJsonAdapter(moshi)
            else -> null
        }
    }
}
