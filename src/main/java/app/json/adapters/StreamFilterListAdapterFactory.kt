/*
 * Supplies StreamFiltersJsonAdapter for unannotated List or Collection types whose element type is
 * exactly StreamFilter.
 */
package app.json.adapters

import fr.torralio.foundation.filters.StreamFilter
import fr.torralio.foundation.filters.adapters.StreamFiltersJsonAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StreamFilterListAdapterFactory: JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)

        // Any qualifier annotation makes it decline.
        if (annotations.isNotEmpty()) return null
        // These map to java.util.List and java.util.Collection, so List<StreamFilter> matches but
        // ArrayList or Set do not.
        if (rawType != MutableList::class.java && rawType != MutableCollection::class.java) return null
        if (type !is ParameterizedType) return null
        // A subtype or wildcard argument fails this equality check.
        if (type.getActualTypeArguments()[0] != StreamFilter::class.java) return null

        return StreamFiltersJsonAdapter(moshi)
    }
}
