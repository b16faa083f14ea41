/*
 * Exposes the saved Filter and its Date as observable LiveData, with save methods and two boolean
 * flags.
 */
package com.fenrabex.fr.features.ptv.service

import androidx.lifecycle.LiveData
import java.util.Date

interface FilterService {
    fun saveFilter(filter: Filter)
    fun saveFilterDate(date: Date)
    val filter: LiveData<Filter?>
    val filterDate: LiveData<Date?>

    val hasActiveFilters: Boolean
    val ratingFilterIsAllowed: Boolean
}
