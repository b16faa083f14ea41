/*
 * Serves StreamFilter2 by building a StreamFilterAdapter and handing it to
 * StreamFilterContractJsonAdapter.
 */
package app.json.adapters

import streamfilter.StreamFilter2
import fr.torralio.foundation.filters.StreamFilterParsingHelper
import fr.torralio.foundation.filters.adapters.StreamFilterAdapter
import fr.torralio.foundation.filters.adapters.StreamFilterContractJsonAdapter
import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StreamFilterContractAdapterFactory: JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Only the raw class is compared, and other types return null so Moshi moves on.
        if (Types.getRawType(type) != StreamFilter2::class.java) return null
        // The helper and the inner adapter are created fresh on every matching call and are never
        // shared between calls.
        val streamFilterHelper = StreamFilterParsingHelper()
        val streamFilterAdapter = StreamFilterAdapter(moshi, streamFilterHelper)
        return StreamFilterContractJsonAdapter(streamFilterAdapter)
    }
}
