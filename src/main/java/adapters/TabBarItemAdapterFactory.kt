/*
 * Moshi factory that returns TabBarItemJsonAdapter, built with the same Moshi instance, for the
 * raw type TabBarItem. For every other type it returns null, so Moshi falls through to later
 * factories.
 */
package adapters

import com.fenrabex.fr.features.configuration.adapters.TabBarItemJsonAdapter
import com.fenrabex.fr.features.navigation.TabBarItem
import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TabBarItemAdapterFactory : JsonAdapter.Factory {

    override fun create(
        type: Type,
        annotations: MutableSet<out Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        return when (Types.getRawType(type)) {
            TabBarItem::class.java -> TabBarItemJsonAdapter(moshi)
            else -> null
        }
    }
}
