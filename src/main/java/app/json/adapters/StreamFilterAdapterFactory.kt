/*
 * Picks one of two adapters from the kind given at construction. Kind 0 serves StreamFilter, and
 * every other value serves APIUserInfo. Any mismatched requested type gets null.
 */
package app.json.adapters

import app.user2.APIUserInfo
import app.user2.APIUserInfoJsonAdapter
import fr.torralio.foundation.filters.StreamFilter
import fr.torralio.foundation.filters.StreamFilterParsingHelper
import fr.torralio.foundation.filters.adapters.StreamFilterAdapter
import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Kind is fixed per instance, so serving both types takes two instances, for example kinds 0 and
 * 1.
 */
class StreamFilterAdapterFactory(private val kind: Int): JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        return when (kind) {
            0 -> {
                if (Types.getRawType(type) != StreamFilter::class.java) null
                else {
                    // A new parsing helper is built on each matching create call.
                    val streamFilterParsingHelper = StreamFilterParsingHelper()
                    StreamFilterAdapter(moshi, streamFilterParsingHelper)
                }
            }
            else -> {
                if (Types.getRawType(type) != APIUserInfo::class.java) null
                else
                {
                    APIUserInfoJsonAdapter()
                }
            }
        }
    }
}
