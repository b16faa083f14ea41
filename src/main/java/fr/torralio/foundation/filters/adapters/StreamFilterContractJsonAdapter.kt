/*
 * Moshi adapter for the StreamFilter2 interface that hands reading to the wrapped
 * StreamFilterAdapter. Writing is delegated only for StreamFilter instances; any other
 * StreamFilter2 is written as JSON null, so it is lost on a round trip.
 */
package fr.torralio.foundation.filters.adapters

import app.json.adapters.StreamFilterContractAdapterFactory
import streamfilter.StreamFilter2
import fr.torralio.foundation.filters.StreamFilter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Class dispatching stream filter type
 */
class StreamFilterContractJsonAdapter internal constructor(
    val adapter: StreamFilterAdapter
) : JsonAdapter<StreamFilter2>() {

    @FromJson
    override fun fromJson(jsonReader: JsonReader): StreamFilter2? {
        // Parsing is left entirely to the wrapped adapter, which decides the concrete filter
        // class.
        return adapter.fromJson(jsonReader)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: StreamFilter2?) {
        // The wrapped adapter takes StreamFilter, so other StreamFilter2 implementations cannot go
        // through it.
        if (value is StreamFilter) {
            adapter.toJson(writer, value)
        } else {
            writer.nullValue()
        }
    }

    companion object {
        val factory = StreamFilterContractAdapterFactory()
    }
}
