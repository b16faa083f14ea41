/*
 * On a configuration change, the store's current history file name is compared with the one in its
 * module configuration. If they differ, the store is pointed at the new file under filesDir, its
 * in-memory ids are replaced with those loaded from that file, and its observers are notified.
 * Neither the previous nor the current configuration argument is read.
 */
package app.readhistory

import java.io.File
import app.conf2.AppConfiguration

class ReadHistoryFileListener(
    private val store: LocalReadArticlesStore,
) : (AppConfiguration, AppConfiguration) -> Unit {
    override fun invoke(previous: AppConfiguration, current: AppConfiguration) {
        val fileName = store.historyFile.name
        with(store.moduleConfiguration) {
            if (fileName != readHistoryFileName) {
                store.historyFile = File(store.context.filesDir, store.moduleConfiguration.readHistoryFileName)
                store.readArticlesIds.clear()
                store.readArticlesIds.addAll(store.loadReadArticlesIds())
                store.notifyObservers()
            }
        }
    }
}
