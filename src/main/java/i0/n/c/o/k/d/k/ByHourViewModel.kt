package i0.n.c.o.k.d.k

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.fenrabex.fr.core.initial.domain.model.initial.Genre
import com.fenrabex.fr.features.guide.domain.model.filter.Filter

/** The filter drawer of the old guide screens: its categories and its state.
 * Written from its callers (the old ProgramChannelActivity, its observers and filter listener). */
abstract class ByHourViewModel : ViewModel() {

    abstract val items: LiveData<List<Genre>>

    abstract val state: LiveData<Filter>

    abstract fun onFilterChanged(filter: Filter)

    abstract fun onFilterApplied(filter: Filter)
}
