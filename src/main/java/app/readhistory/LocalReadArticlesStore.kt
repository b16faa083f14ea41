/*
 * Keeps an ordered list of read article ids in memory and mirrors it in a file under the app's
 * files directory. The constructor loads the file once. markAsRead appends a new id, trims the
 * oldest one when the configured maximum is exceeded, notifies observers and then rewrites the
 * file.
 */
package app.readhistory

import android.app.Application
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.util.Collections
import javax.inject.Inject
import editorial.EditorialModuleConfiguration
import logging.Logger

class LocalReadArticlesStore @Inject constructor(
    internal val context: Application,
    internal val moduleConfiguration: EditorialModuleConfiguration,
) : ReadArticlesService {
    internal val readArticlesIds: MutableCollection<String> =
        Collections.synchronizedCollection(mutableListOf<String>())
    private val observers = mutableListOf<PagesObserver>()
    internal var historyFile: File

    init {
        with(moduleConfiguration) {
            // historyFile must be set before loadReadArticlesIds below, because that call reads
            // it; a missing or unreadable file gives an empty history.
            historyFile = File(context.filesDir, readHistoryFileName)

            val listener = ReadHistoryFileListener(this@LocalReadArticlesStore)
            readArticlesIds.addAll(loadReadArticlesIds())
            notifyObservers()
            addConfObserver(listener)
        }
    }

    override fun isRead(id: String): Boolean = readArticlesIds.contains(id)

    override fun markAsRead(id: String) {
        if (!isRead(id)) {
            readArticlesIds.add(id)
            notifyObservers()
        }

        // Drop the oldest id once the history exceeds its maximum size
        if (readArticlesIds.size > moduleConfiguration.readHistoryMaxLength()) {
            // Only the first, oldest entry is dropped: with a maximum of 3 and ids [a, b, c, d],
            // the list becomes [b, c, d].
            val newList = readArticlesIds.toMutableList().subList(1, readArticlesIds.size)
            readArticlesIds.clear()
            readArticlesIds.addAll(newList)

            notifyObservers()
        }

        val newReadArticleIds = readArticlesIds.toMutableList()

        if (!historyFile.exists()) {
            historyFile.createNewFile()
        }

        try {
            // The whole file is rewritten on every call, even when the id was already read, with
            // one id per line, oldest first.
            PrintWriter(FileWriter(historyFile, false)).use { out ->
                newReadArticleIds.forEach {
                    out?.println(it)
                }
            }
        } catch (ignored: Exception) {
            Logger.error("Failed to saveLocalReadArticlesIds")
        }
    }

    override fun addObserver(observer: PagesObserver) {
        observers += observer
    }

    internal fun loadReadArticlesIds(): HashSet<String> = try {
        // LinkedHashSet drops duplicate lines while keeping their first-seen order.
        historyFile.reader().useLines { it.toCollection(LinkedHashSet<String>()) }
    } catch (ignored: Exception) {
        hashSetOf()
    }

    internal fun notifyObservers() {
        // Each observer gets its own copy of the ids, and iterating over a copy of the observer
        // list keeps an observer added during notification from breaking the loop.
        observers.toMutableList().forEach { observer ->
            observer(readArticlesIds.toMutableList())
        }
    }
}
