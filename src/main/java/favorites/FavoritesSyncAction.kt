/*
 * Triggers a favorites sync by calling startSync on the wrapped manager.
 */
package favorites

import fr.torralio.user.favorite.FavoritesSyncManagerImpl

internal class FavoritesSyncAction(private val favoritesSync: FavoritesSyncManagerImpl) {
    fun sync() {
        favoritesSync.startSync()
    }
}
