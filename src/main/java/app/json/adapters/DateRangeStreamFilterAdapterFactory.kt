/*
 * Provides DateRangeStreamFilterJsonAdapter to Moshi only when the requested raw class is
 * DateRangeStreamFilter.
 */
package app.json.adapters

import fr.torralio.foundation.filters.adapters.DateRangeStreamFilterJsonAdapter
import fr.torralio.foundation.filters.model.DateRangeStreamFilter
import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DateRangeStreamFilterAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // getRawType strips generics and annotations are ignored; returning null makes Moshi try
        // its next factory.
        if (Types.getRawType(type) != DateRangeStreamFilter::class.java) return null
        return DateRangeStreamFilterJsonAdapter(moshi)
    }
}
