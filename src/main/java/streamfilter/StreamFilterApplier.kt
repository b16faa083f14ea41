package streamfilter

import fr.torralio.foundation.filters.StreamFilter
import fr.torralio.foundation.filters.model.AndStreamFilter
import fr.torralio.foundation.filters.model.NotStreamFilter
import fr.torralio.foundation.filters.model.OrStreamFilter

/**
 * Sets a stream filter up before it is evaluated: injects the configurations into the filter and,
 * for the filters that combine others, into each of them.
 */
object StreamFilterApplier {

    fun apply(
        filter: StreamFilter?,
        streamFilterConfig: StreamFilterConf,
        userConfig: StreamFilterUserConf
    ) {
        filter ?: return
        filter.setFilterCallback(streamFilterConfig)
        filter.setFilterContext(userConfig)
        when (filter) {
            is AndStreamFilter -> filter.filters.forEach { apply(it, streamFilterConfig, userConfig) }
            is OrStreamFilter -> filter.filters.forEach { apply(it, streamFilterConfig, userConfig) }
            is NotStreamFilter -> apply(filter.filter, streamFilterConfig, userConfig)
        }
    }
}
