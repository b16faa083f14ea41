package favorites

import app.result.Result2
import errors.ServiceError
import selection.Selections.SelectionObserver

/** Adds the articles to the user's selections and removes them. */
interface FavoritesService {

    fun updateSelection(id: String)

    /** Whether the article [id] is in the user's selections. */
    fun isFavorite(id: String): Boolean

    fun addObserver(observer: SelectionObserver)

    fun removeFromSelections(): Result2.Failure<*>

    fun addToSelections(): Result2.Failure<*>

    /** Brings the user's selections in line with the server's. */
    suspend fun syncFavorites(): Result2<ServiceError, Unit>
}
