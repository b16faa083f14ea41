package favorites

import app.result.Result2
import selection.Selections.SelectionObserver

/** Adds the articles to the user's selections and removes them. */
interface FavoritesService {

    fun updateSelection(id: String)

    fun addObserver(observer: SelectionObserver)

    fun removeFromSelections(): Result2.Failure<*>

    fun addToSelections(): Result2.Failure<*>
}
