package com.fenrabex.fr.features.guide.domain.manager

import androidx.lifecycle.LiveData
import com.fenrabex.fr.features.guide.domain.model.filter.Filter
import java.util.Date

/** The old guide's filter and day. Written from its caller (the old ProgramChannelFragment). */
interface FilterManager {

    val filterLiveData: LiveData<Filter?>

    val filterDateLiveData: LiveData<Date?>

    var isToday: Boolean

    fun hasActiveFilter(): Boolean

    fun setDate(date: Date)
}
