/*
 * A ViewModel factory that builds a FilterViewModel from the supplied lambda, ignores modelClass
 * and casts the result to T.
 */
package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import guide.filter.FilterViewModel

internal class TvProgramViewModelFactory(private val creator: () -> FilterViewModel) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model = creator()
        return model as T
    }
}
