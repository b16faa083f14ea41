package editorial.article.ui

import android.content.SharedPreferences
import fr.torralio.editorial.features.article.WebviewAction
import javax.inject.Inject

class SharedPreferencesWebviewActionHistory @Inject constructor(
    private val editorialSharedPreferences: SharedPreferences,
) : EditorialStorage {

    // Returns true when the action was not yet in the stored history (and records it).
    override fun saveAction(action: WebviewAction?): Boolean {
        val history = try {
            editorialSharedPreferences.getStringSet(HISTORY_KEY, null).orEmpty().toMutableSet()
        } catch (e: Exception) {
            mutableSetOf()
        }
        if (action == null) return true
        val key = action.actionName + KEY_SEPARATOR + action.actionKey
        if (history.contains(key)) return false
        history.add(key)
        editorialSharedPreferences.edit().putStringSet(HISTORY_KEY, history).apply()
        return true
    }

    // The history only records actions: nothing more to keep when one is handed on.
    override fun openWebviewAction() {}

    companion object {
        private const val HISTORY_KEY = "history"
        private const val KEY_SEPARATOR = "#"
    }
}
