/*
 * Provides TimeRangeStreamFilterJsonAdapter to Moshi only when the requested raw class is
 * TimeRangeStreamFilter.
 */
package app.json.adapters

import fr.torralio.foundation.filters.adapters.TimeRangeStreamFilterJsonAdapter
import fr.torralio.foundation.filters.model.TimeRangeStreamFilter
import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TimeRangeStreamFilterAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // getRawType strips generics and annotations are ignored; returning null makes Moshi try
        // its next factory.
        if (Types.getRawType(type) != TimeRangeStreamFilter::class.java) return null
        return TimeRangeStreamFilterJsonAdapter(moshi)
    }
}
