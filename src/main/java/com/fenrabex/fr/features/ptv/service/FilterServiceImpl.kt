/*
 * Keeps the programme filter (ratings, types and an enabled flag) in the default shared
 * preferences and publishes it through LiveData. The filter is rebuilt from preferences when the
 * service is constructed and whenever the embedded content source or the configuration changes.
 * saveFilter writes all three preferences and then posts the caller's object directly. Stored type
 * ids are kept only if they match the current content's filterTypes, and stored ratings are read
 * only when rating filtering is allowed.
 */
package com.fenrabex.fr.features.ptv.service

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import app.auth.UserInfoService
import app.rating.CritiqueRating
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import java.util.Date
import javax.inject.Inject
import prefs.ext.putPreference

class FilterServiceImpl @Inject constructor(
    private val tvProgramEmbeddedContentService: TVProgramEmbeddedContentService,
    private val confManager: ConfManager<Conf>,
    private val userInfoService: UserInfoService,
    context: Context
) : FilterService {

    override val filter = MutableLiveData<Filter>()

    /**
     * A null filter gives false, and so does a default filter even though saveFilter marks it
     * active.
     */
    override val hasActiveFilters: Boolean
        get() = filter.value?.isActive == true && filter.value?.isDefault == false

    override val ratingFilterIsAllowed: Boolean
        get() = userInfoService.currentUser().hasUserId() || confManager.getCurrentConf().application?.openDayIsActive == true

    override val filterDate = MutableLiveData<Date>()

    private val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    init {
        // postValue in updateFilter lets these callbacks run on any thread, and observers receive
        // the value later on the main thread.
        tvProgramEmbeddedContentService.addDataSourceDidChangeObserver { updateFilter() }
        confManager.observers.add { _, _ -> updateFilter() }
        updateFilter()
        // filterDate is still null here, so the current date is always posted at construction.
        saveFilterDate(Date())
    }

    private fun updateFilter() {
        val types = types()
        val notes = notes()
        val filterEnabled = filterEnabled()
        val filter = Filter(notes, types, filterEnabled)
        this.filter.postValue(filter)
    }

    /**
     * Defaults to true when nothing has been saved yet.
     */
    private fun filterEnabled(): Boolean =
        defaultSharedPreferences.getBoolean(KEY_FILTER_ENABLED, true)

    private fun notes(): List<CritiqueRating> {
        // The inner return exits the function directly, so noScores only receives the else branch.
        val noScores: List<CritiqueRating> = if (ratingFilterIsAllowed) {
            val noteString = defaultSharedPreferences.getString(KEY_NOTES, "")
            return if (noteString.isNullOrEmpty()) {
                emptyList()
            } else {
                // Unrecognised values fall back to MINUS
                noteString.split(Delimiter).map { it.toInt() }.map {
                    when (it) {
                        CritiqueRating.SINGLE_T.value -> CritiqueRating.SINGLE_T
                        CritiqueRating.DOUBLE_T.value -> CritiqueRating.DOUBLE_T
                        CritiqueRating.TRIPLE_T.value -> CritiqueRating.TRIPLE_T
                        CritiqueRating.QUADRUPLE_T.value -> CritiqueRating.QUADRUPLE_T
                        else -> CritiqueRating.MINUS
                    }
                }
            }
        } else {
            emptyList()
        }
        return noScores
    }

    private fun saveFilterEnabled(enabled: Boolean) =
        defaultSharedPreferences.putPreference(KEY_FILTER_ENABLED, enabled)

    /**
     * Stores each rating's integer value joined by commas, so an empty list stores an empty
     * string, which notes() reads back as no ratings.
     */
    private fun saveNotes(list: List<CritiqueRating>) = defaultSharedPreferences.putPreference(
        KEY_NOTES, list.joinToString(Delimiter) { it.value.toString() }
    )

    private fun saveTypes(list: List<Type>) = defaultSharedPreferences.putPreference(
        KEY_TYPES, list.joinToString(Delimiter) { it.id }
    )

    override fun saveFilter(filter: Filter) {
        if (filter.isDefault) {
            filter.isActive = true
        }
        saveTypes(filter.types)
        saveNotes(filter.notes)
        saveFilterEnabled(filter.isActive)
        // Posts the given object rather than re-reading preferences, so unmatched types stay in it
        // until the next updateFilter.
        this.filter.postValue(filter)
    }

    override fun saveFilterDate(date: Date) {
        // Date equality is to the millisecond, and while a post is pending filterDate.value still
        // holds the older date.
        if (date != filterDate.value) {
            filterDate.postValue(date)
        }
    }

    private fun types(): List<Type> {
        val typeString = defaultSharedPreferences.getString(KEY_TYPES, "")

        return if (typeString.isNullOrEmpty()) {
            emptyList()
        } else {
            val slugList = typeString.split(Delimiter)
            // With no content this yields an empty list, and the result follows the order of
            // filterTypes, not the stored order.
            tvProgramEmbeddedContentService.get()?.filterTypes?.filter { slugList.contains(it.id) }
                ?: emptyList()
        }
    }

    companion object {
        private const val KEY_FILTER_ENABLED = "fr.fenrabex.app.filter_enabled"
        private const val KEY_NOTES = "fr.fenrabex.app.notes"
        private const val KEY_TYPES = "fr.fenrabex.app.types"
        /**
         * Type ids containing this character would be split apart when read back.
         */
        private const val Delimiter = ","
    }

}
