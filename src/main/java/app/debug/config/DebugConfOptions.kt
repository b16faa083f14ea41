/*
 * Serves webview settings from debug preferences and relays configuration changes: an observer
 * registered at construction tells each listener whether the premium value differs between the old
 * and new conf.
 */
package app.debug.config

import app.debug.DebugOptionsPreferences
import app.webview3.WebViewConfiguration
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import javax.inject.Inject

class DebugConfOptions @Inject constructor(
    confManager: ConfManager<Conf>,
    private val debugOptionsPreferences: DebugOptionsPreferences,
) : WebViewConfiguration {
    private val confObservers = mutableListOf<(Boolean)->Unit>()

    init {
        confManager.observers.add(ConfChangeObserver())
    }

    override val webviewCacheLimit: Int
        get() {
            // A null index falls back to 30.
            return debugOptionsPreferences.index ?: 30
        }

    override fun extractIdPrefix(id: String): String {
        // Keeps the text before the first plus; an id without one comes back whole.
        return id.split("+")[0]
    }

    override fun createEmptyList(): ArrayList<String> {
        return ArrayList()
    }

    override fun addConfObserver(confObserver: (Boolean) -> Unit) {
        confObservers.add(confObserver)
    }

    private inner class ConfChangeObserver : (Conf?, Conf?) -> Unit {
        override fun invoke(oldConf: Conf?, newConf: Conf?) {
            val isSubscriber = oldConf?.premium != newConf?.premium
            // Iterates a copy so listeners added during dispatch don't disturb the loop.
            confObservers.toList().forEach {
                it(isSubscriber)
            }
        }
    }
}
