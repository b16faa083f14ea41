package fr.torralio.foundation.filters

import fr.torralio.foundation.filters.model.AndStreamFilter
import fr.torralio.foundation.filters.model.DateRangeStreamFilter
import fr.torralio.foundation.filters.model.DeviceTypeStreamFilter
import fr.torralio.foundation.filters.model.MaxVersionStreamFilter
import fr.torralio.foundation.filters.model.MinVersionStreamFilter
import fr.torralio.foundation.filters.model.NotStreamFilter
import fr.torralio.foundation.filters.model.OrStreamFilter
import fr.torralio.foundation.filters.model.ProductCodeStreamFilter
import fr.torralio.foundation.filters.model.SelectionCodeStreamFilter
import fr.torralio.foundation.filters.model.TimeRangeStreamFilter
import fr.torralio.foundation.filters.model.UserPrefsBoolStreamFilter
import fr.torralio.foundation.filters.model.UserServicesStreamFilter
import fr.torralio.foundation.filters.model.UserStatusStreamFilter
import fr.torralio.foundation.filters.model.VersionsStreamFilter
import fr.torralio.foundation.filters.model.WeekDayStreamFilter
import kotlin.reflect.KClass

/**
 * Reads the raw JSON values of a stream filter: its "type" (a name or a list of names) and the
 * filter class each name stands for.
 */
class StreamFilterParsingHelper {

    /** The value of [key], null when absent. */
    fun Map<String, Any?>.safeGet(key: String): Any? = if (containsKey(key)) get(key) else null

    /** A string as a one-item list, a list as its strings; null for anything else. */
    fun Any.toStringList(): List<String>? = when (this) {
        is String -> listOf(this)
        is List<*> -> filterIsInstance<String>()
        else -> null
    }

    /** The filter class of the type [name], null when the type is unknown. */
    fun getFilterType(name: String): KClass<out StreamFilter>? =
        when (StreamFilter.StreamFilterType.values().firstOrNull { it.nameType == name }) {
            StreamFilter.StreamFilterType.AndStreamFilter -> AndStreamFilter::class
            StreamFilter.StreamFilterType.OrStreamFilter -> OrStreamFilter::class
            StreamFilter.StreamFilterType.NotStreamFilter -> NotStreamFilter::class
            StreamFilter.StreamFilterType.MinVersionStreamFilter -> MinVersionStreamFilter::class
            StreamFilter.StreamFilterType.MaxVersionStreamFilter -> MaxVersionStreamFilter::class
            StreamFilter.StreamFilterType.VersionsStreamFilter -> VersionsStreamFilter::class
            StreamFilter.StreamFilterType.UserStatusStreamFilter -> UserStatusStreamFilter::class
            StreamFilter.StreamFilterType.UserServicesStreamFilter -> UserServicesStreamFilter::class
            StreamFilter.StreamFilterType.ProductCodeStreamFilter -> ProductCodeStreamFilter::class
            StreamFilter.StreamFilterType.SelectionCodeStreamFilter -> SelectionCodeStreamFilter::class
            StreamFilter.StreamFilterType.DeviceTypeStreamFilter -> DeviceTypeStreamFilter::class
            StreamFilter.StreamFilterType.DateRangeStreamFilter -> DateRangeStreamFilter::class
            StreamFilter.StreamFilterType.TimeRangeStreamFilter -> TimeRangeStreamFilter::class
            StreamFilter.StreamFilterType.WeekDayStreamFilter -> WeekDayStreamFilter::class
            StreamFilter.StreamFilterType.UserPrefsBoolStreamFilter -> UserPrefsBoolStreamFilter::class
            null -> null
        }
}
