/*
 * Converts JSON objects to StreamFilter subtypes and writes them back with Moshi. On reading, the
 * whole JSON value is loaded into a map, the helper turns its type entry into a concrete filter
 * class, and an instance of that class is created reflectively only to choose a branch. Each
 * branch checks the fields its filter needs, then passes the same unchanged map to the Moshi
 * adapter for that concrete class. Failed checks and JsonDataException both end in null rather
 * than an error. Writing dispatches on the runtime subtype to the matching class adapter.
 */
package fr.torralio.foundation.filters.adapters

import app.json.adapters.StreamFilterAdapterFactory
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import crash.CrashReporter
import device.DeviceType
import fr.torralio.foundation.filters.StreamFilter
import fr.torralio.foundation.filters.StreamFilterParsingHelper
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
import java.util.regex.PatternSyntaxException
import kotlin.reflect.full.createInstance
import logging.Logger
import modes.FilterMode

/**
 * The Moshi instance supplies every per-class adapter used below, and the parsing helper supplies
 * safeGet, toStringList and the type-name lookup used during validation.
 */
class StreamFilterAdapter(
    private val moshi: Moshi,
    private val streamFilterParsingHelper: StreamFilterParsingHelper
) : JsonAdapter<StreamFilter>() {

    companion object {
        /**
         * Field names read from the filter object while validating it; the validated map itself is
         * never modified before it is delegated.
         */
        const val FILTERS_NAME_KEY = "filters"
        const val NOT_FILTER_NAME_KEY = "filter"
        const val VERSION_NAME_KEY = "version"
        const val VERSIONS_NAME_KEY = "versions"
        const val STATUSES_NAME_KEY = "statuses"
        const val MODE_NAME_KEY = "mode"
        const val SERVICES_NAME_KEY = "services"
        const val PRODUCT_CODES_NAME_KEY = "product_codes"
        const val SELECTION_CODE_NAME_KEY = "selection_code"
        const val DEVICE_TYPE_NAME_KEY = "device_type"
        const val WEEK_DAYS_KEY = "week_days"

        /**
         * Single factory instance held by the companion object, built when the companion is first
         * initialized.
         */
        val staticFactory = StreamFilterAdapterFactory(0)
    }

    @FromJson
    override fun fromJson(jsonReader: JsonReader): StreamFilter? {
        // readJsonValue consumes the entire current value, so the reader moves past it whatever
        // the outcome; a top-level array, string, number or null fails the map cast below and
        // yields null.
        val value = jsonReader.readJsonValue()
        // Because of type erasure, only the Map type is checked at run time; the String keys rely
        // on readJsonValue producing string-keyed maps for JSON objects.
        val jsonMap = value as? Map<String, Any?> ?: return null

        // On récupère les types des filtres utilisés
        val filterTypes = with(streamFilterParsingHelper) {
            // The type entry is normalized to a list of strings by the helper, so an absent entry
            // gives null and ends parsing at the elvis below.
            jsonMap.safeGet(StreamFilter.StreamFilterKey.TYPE.nameKey)?.toStringList()
        }

        // The first name the helper can resolve decides the class: for ["unknown", "and"], the
        // unresolved first name is skipped and the second one is used; if no name resolves, the
        // result is null.
        val filterType = filterTypes?.firstNotNullOfOrNull {
            streamFilterParsingHelper.getFilterType(it)
        } ?: return null

        // createInstance needs a constructor that can be called with no arguments and throws
        // IllegalArgumentException otherwise; this instance only selects the branch and is then
        // discarded.
        val filter = filterType.createInstance()
        // Each "return null" inside a branch exits fromJson itself, not just the branch. Each try
        // catches only JsonDataException, so any other exception from a delegated adapter reaches
        // the caller.
        return when (filter) {
            is AndStreamFilter -> {
                try {
                    val filterList = jsonMap[FILTERS_NAME_KEY]
                    val type = Types.newParameterizedType(List::class.java, StreamFilter::class.java)
                    // Because of nonNull(), a missing or null "filters" entry throws
                    // JsonDataException, which the catch turns into null; an empty list such as []
                    // is rejected by the check below.
                    val andfilters = moshi.adapter<List<StreamFilter>?>(type).nonNull().fromJsonValue(filterList)

                    if (andfilters == null || andfilters.isEmpty()) {
                        return null
                    }
                    // The full map, including its type and filters entries, goes to the concrete
                    // adapter, so the nested list is parsed a second time there.
                    moshi.adapter(AndStreamFilter::class.java).nullSafe().fromJsonValue(jsonMap)
                } catch (e: JsonDataException) {
                    Logger.logError(e, "JsonDataException => Parsing AndStreamFilter")
                    null
                }
            }
            is OrStreamFilter -> {
                try {
                    val filterList = jsonMap[FILTERS_NAME_KEY]
                    val type = Types.newParameterizedType(List::class.java, StreamFilter::class.java)
                    // Unlike the And branch, there is no nonNull() here, so a missing "filters"
                    // entry returns null directly instead of going through the catch; the result
                    // is null either way.
                    val orfilters = moshi.adapter<List<StreamFilter>?>(type).fromJsonValue(filterList)

                    if (orfilters == null || orfilters.isEmpty()) {
                        return null
                    }
                    moshi.adapter(OrStreamFilter::class.java).nullSafe().fromJsonValue(jsonMap)
                } catch (e: JsonDataException) {
                    Logger.logError(e, "JsonDataException => Parsing OrStreamFilter")
                    null
                }
            }
            is NotStreamFilter -> {
                try {
                    // A "filter" value that is not a JSON object becomes null, which the null-safe
                    // adapter returns as null, ending parsing.
                    val notFilterValue = jsonMap[NOT_FILTER_NAME_KEY] as? Map<*, *>
                    val notFilter =
                        moshi.adapter(StreamFilter::class.java).nullSafe().fromJsonValue(notFilterValue)
                            ?: return null
                    // The nested filter parsed above serves only as a check; the concrete adapter
                    // parses it again from the full map.
                    moshi.adapter(NotStreamFilter::class.java).nullSafe().fromJsonValue(jsonMap)
                } catch (e: JsonDataException) {
                    Logger.logError(e, "JsonDataException => Parsing NotStreamFilter")
                    null
                }
            }
            is MinVersionStreamFilter -> {
                try {
                    val version = jsonMap[VERSION_NAME_KEY]
                    // The !is String test smart-casts version, so only the empty string remains to
                    // reject: "" and a number such as 5 both return null.
                    if (version !is String || version.isNullOrEmpty()) return null

                    moshi.adapter(MinVersionStreamFilter::class.java).nullSafe()
                        .fromJsonValue(jsonMap)
                } catch (e: JsonDataException) {
                    Logger.logError(e, "JsonDataException => Parsing MinVersionStreamFilter")
                    null
                }
            }
            is MaxVersionStreamFilter -> {
                try {
                    val version = jsonMap[VERSION_NAME_KEY]
                    // Same rule as the minimum-version branch: the version must be a non-empty
                    // string.
                    if (version !is String || version.isNullOrEmpty()) return null

                    moshi.adapter(MaxVersionStreamFilter::class.java).nullSafe()
                        .fromJsonValue(jsonMap)
                } catch (e: JsonDataException) {
                    Logger.logError(e, "JsonDataException => Parsing MaxVersionStreamFilter")
                    null
                }
            }
            is VersionsStreamFilter -> {
                try {
                    val versionList = jsonMap[VERSIONS_NAME_KEY]
                    // The versions entry must convert to a non-empty string list; a missing entry
                    // or an empty list returns null.
                    val versions = with(streamFilterParsingHelper) { versionList?.toStringList() }

                    if (versions.isNullOrEmpty()) {
                        return null
                    }
                    moshi.adapter(VersionsStreamFilter::class.java).nullSafe().fromJsonValue(jsonMap)
                } catch (e: JsonDataException) {
                    Logger.logError(e, "JsonDataException => Parsing VersionsStreamFilter")
                    null
                }
            }
            is UserStatusStreamFilter -> {
                try {
                    val statuseslist = jsonMap[STATUSES_NAME_KEY]
                    val statuses = with(streamFilterParsingHelper) { statuseslist?.toStringList() }
                    // The mode must be a string; a non-string becomes null and fails the check
                    // below. If the FilterMode adapter rejects the text with JsonDataException,
                    // the catch returns null.
                    val modeKey = jsonMap[MODE_NAME_KEY] as? String
                    val mode = moshi.adapter(FilterMode::class.java).nullSafe().fromJsonValue(modeKey)
                    // Both conditions are required, so a valid mode with an empty statuses list
                    // still returns null.
                    if (statuses.isNullOrEmpty() || mode == null) {
                        return null
                    }
                    moshi.adapter(UserStatusStreamFilter::class.java).nullSafe()
                        .fromJsonValue(jsonMap)
                } catch (e: JsonDataException) {
                    Logger.logError(e, "JsonDataException => Parsing UserStatusStreamFilter")
                    null
                }
            }
            is UserServicesStreamFilter -> {
                try {
                    val serviceslist = jsonMap[SERVICES_NAME_KEY]
                    val services = with(streamFilterParsingHelper) { serviceslist?.toStringList() }
                    val modeKey = jsonMap[MODE_NAME_KEY] as? String
                    val mode = moshi.adapter(FilterMode::class.java).nullSafe().fromJsonValue(modeKey)
                    // Same rule as the status branch: a non-empty services list and a mode the
                    // FilterMode adapter accepts.
                    if (services.isNullOrEmpty() || mode == null) {
                        return null
                    }
                    moshi.adapter(UserServicesStreamFilter::class.java).nullSafe()
                        .fromJsonValue(jsonMap)
                } catch (e: JsonDataException) {
                    Logger.logError(e, "JsonDataException => Parsing UserServicesStreamFilter")
                    null
                }
            }
            is ProductCodeStreamFilter -> {
                try {
                    val productlist = jsonMap[PRODUCT_CODES_NAME_KEY]
                    // A missing or empty product_codes list returns null before delegation.
                    val product_codes = with(streamFilterParsingHelper) { productlist?.toStringList() }
                    if (product_codes.isNullOrEmpty()) {
                        return null
                    }
                    moshi.adapter(ProductCodeStreamFilter::class.java).nullSafe()
                        .fromJsonValue(jsonMap)
                } catch (e: JsonDataException) {
                    Logger.logError(e, "JsonDataException => Parsing ProductCodeStreamFilter")
                    null
                }
            }
            is SelectionCodeStreamFilter -> {
                try {
                    // An invalid pattern is reported and makes the filter unusable
                    (jsonMap[SELECTION_CODE_NAME_KEY] as? String)?.let {
                        try {
                            // The pattern is compiled only to check that it is valid and is then
                            // discarded; a compile failure is caught just below, and a missing or
                            // non-string selection_code also falls through to return null.
                            Regex(it)
                        } catch (e: Exception) {
                            CrashReporter.log(e.toString())
                            Logger.logException(e)
                            null
                        }
                    } ?: return null

                    moshi.adapter(SelectionCodeStreamFilter::class.java).nullSafe()
                        .fromJsonValue(jsonMap)
                } catch (e: JsonDataException) {
                    Logger.logError(e, "JsonDataException => Parsing SelectionCodeStreamFilter")
                    null
                } catch (e: PatternSyntaxException) {
                    Logger.logError(e, "PatternSyntaxException => Parsing SelectionCodeStreamFilter")
                    null
                }
            }
            is DeviceTypeStreamFilter -> {
                try {
                    val deviceType = jsonMap[DEVICE_TYPE_NAME_KEY] as? String
                    // The parsed device type is only checked for null: a missing, null or
                    // non-string device_type returns null, and the concrete adapter then reads the
                    // field again from the map.
                    moshi.adapter(DeviceType::class.java).nullSafe().fromJsonValue(deviceType) ?: return null

                    moshi.adapter(DeviceTypeStreamFilter::class.java).nullSafe()
                        .fromJsonValue(jsonMap)
                } catch (e: JsonDataException) {
                    Logger.logError(e, "JsonDataException => Parsing DeviceTypeStreamFilter")
                    null
                }
            }
            is DateRangeStreamFilter -> {
                try {
                    // No fields are checked in advance here, so only the concrete adapter's own
                    // rules and exceptions apply.
                    moshi.adapter(DateRangeStreamFilter::class.java).nullSafe()
                        .fromJsonValue(jsonMap)
                } catch (e: JsonDataException) {
                    Logger.logError(e, "JsonDataException => Parsing DateRangeStreamFilter")
                    null
                }
            }
            is TimeRangeStreamFilter -> {
                try {
                    // Like the date-range branch, this one delegates the map without checking any
                    // fields first.
                    moshi.adapter(TimeRangeStreamFilter::class.java).nullSafe()
                        .fromJsonValue(jsonMap)
                } catch (e: JsonDataException) {
                    Logger.logError(e, "JsonDataException => Parsing TimeRangeStreamFilter")
                    null
                }
            }
            is WeekDayStreamFilter -> {
                try {
                    val weekDaysList = jsonMap[WEEK_DAYS_KEY]
                    // A missing or empty week_days list returns null before delegation.
                    val weekDays = with(streamFilterParsingHelper) { weekDaysList?.toStringList() }
                    if (weekDays.isNullOrEmpty()) {
                        return null
                    }
                    moshi.adapter(WeekDayStreamFilter::class.java).nullSafe().fromJsonValue(jsonMap)
                } catch (e: JsonDataException) {
                    Logger.logError(e, "JsonDataException => Parsing WeekDayStreamFilter")
                    null
                }
            }
            is UserPrefsBoolStreamFilter -> {
                try {
                    // Delegated without checking any fields first; a JsonDataException from the
                    // class adapter becomes null.
                    moshi.adapter(UserPrefsBoolStreamFilter::class.java).nullSafe()
                        .fromJsonValue(jsonMap)
                } catch (e: JsonDataException) {
                    Logger.logError(e, "JsonDataException => Parsing UserPrefsBoolStreamFilter")
                    null
                }
            }
            else -> null
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: StreamFilter?) {
        // A null filter is written as a JSON null literal.
        if (value == null) {
            writer.nullValue()
        } else {
            // The when is a statement and need not be exhaustive, so a value that matches none of
            // the branches writes nothing to the writer. Each branch asks Moshi for the adapter of
            // the concrete class, and never for the StreamFilter adapter.
            when (value) {
                is AndStreamFilter -> moshi.adapter(AndStreamFilter::class.java).nullSafe().toJson(writer, value)
                is OrStreamFilter -> moshi.adapter(OrStreamFilter::class.java).nullSafe().toJson(writer, value)
                is NotStreamFilter -> moshi.adapter(NotStreamFilter::class.java).nullSafe().toJson(writer, value)
                is MinVersionStreamFilter -> moshi.adapter(MinVersionStreamFilter::class.java).nullSafe().toJson(writer, value)
                is MaxVersionStreamFilter -> moshi.adapter(MaxVersionStreamFilter::class.java).nullSafe().toJson(writer, value)
                is VersionsStreamFilter -> moshi.adapter(VersionsStreamFilter::class.java).nullSafe().toJson(writer, value)
                is UserStatusStreamFilter -> moshi.adapter(UserStatusStreamFilter::class.java).nullSafe().toJson(writer, value)
                is UserServicesStreamFilter -> moshi.adapter(UserServicesStreamFilter::class.java).nullSafe().toJson(writer, value)
                is ProductCodeStreamFilter -> moshi.adapter(ProductCodeStreamFilter::class.java).nullSafe().toJson(writer, value)
                is SelectionCodeStreamFilter -> moshi.adapter(SelectionCodeStreamFilter::class.java).nullSafe().toJson(writer, value)
                is DeviceTypeStreamFilter -> moshi.adapter(DeviceTypeStreamFilter::class.java).nullSafe().toJson(writer, value)
                is DateRangeStreamFilter -> moshi.adapter(DateRangeStreamFilter::class.java).nullSafe().toJson(writer, value)
                is TimeRangeStreamFilter -> moshi.adapter(TimeRangeStreamFilter::class.java).nullSafe().toJson(writer, value)
                is WeekDayStreamFilter -> moshi.adapter(WeekDayStreamFilter::class.java).nullSafe().toJson(writer, value)
                is UserPrefsBoolStreamFilter -> moshi.adapter(
                    UserPrefsBoolStreamFilter::class.java
                ).nullSafe().toJson(writer, value)
            }
        }
    }
}
