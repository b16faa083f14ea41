/*
 * Keeps the page list of one pager by combining its configured tabs with a user customization
 * saved as JSON in shared preferences. On creation it loads the tabs for its pager id with no app
 * configuration. After that it reloads through PagerUpdateJob whenever the module configuration
 * reports a new value. applyConfiguration is the one path that rebuilds state: it stores the
 * matching configuration, rebuilds saved pages from preferences, splits configured pages into
 * visible and hidden lists, and notifies observers. Every preference key is the constant prefix
 * plus the pager id.
 */
package pager

import android.content.Context
import android.content.SharedPreferences
import app.conf2.AppConfiguration
import device.CoroutinesDispatcherProvider
import editorial.EditorialModuleConfiguration
import editorial.EditorialPagerConfiguration
import fr.torralio.editorial.PagerElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONArray
import java.util.Date
import kotlin.coroutines.CoroutineContext

internal class PagerStoreImpl(
    context: Context,
    dispatcherProvider: CoroutinesDispatcherProvider,
    private val moduleConfiguration: EditorialModuleConfiguration,
    private val pagerConfiguration: EditorialPagerConfiguration,
    private val pagerId: String,
) : PagerCustomization {

    /**
     * The provider's main dispatcher plus a dedicated Job, so every coroutine this store launches
     * shares one parent.
     */
    private val coroutineContext: CoroutineContext = dispatcherProvider.main + Job()
    private val preferences: SharedPreferences =
        context.getSharedPreferences("editorial_pager_customization", Context.MODE_PRIVATE)
    /**
     * Customized pages rebuilt from preferences; null until a saved list parses, and null again
     * when parsing fails.
     */
    private var currentPages: ArrayList<PagerElement>? = null
    private var visiblePages: List<PagerElement> = emptyList()
    private var hiddenPages: List<PagerElement> = emptyList()
    private var configuration: PagerConfiguration? = null
    private val observers = arrayListOf<PagesObserver>()
    private val updateListeners = arrayListOf<PagesUpdateListener>()

    init {
        pagerConfiguration.initialize()
        // The first load runs in a coroutine, so right after construction configuration is null
        // and all page lists are empty.
        CoroutineScope(coroutineContext).launch {
            applyConfiguration(null)
            refresh()
        }
        // Each new module configuration launches its own coroutine that reapplies it through
        // PagerUpdateJob.
        moduleConfiguration.addConfObserver { _, new ->
            CoroutineScope(coroutineContext).launch { PagerUpdateJob(this@PagerStoreImpl, new).run() }
        }
    }

    /**
     * A new list is built on each read: non-customizable pages first, then the customizable
     * selected ones.
     */
    override val elements: ArrayList<PagerElement>
        get() = arrayListOf<PagerElement>().apply {
            addAll(visiblePages)
            addAll(hiddenPages)
        }

    override val pages: List<PagerElement>? get() = currentPages

    override val lastUpdate: Date?
        get() {
            moduleConfiguration.ensureInitialized()
            val millisSinceEpoch =
                preferences.getLong("$PAGER_CUSTOMIZATION_KEY_PREFIX.$pagerId.lastUpdate", -1)
            // -1 is the default when nothing is stored, so any negative value means no recorded
            // update.
            return if (millisSinceEpoch < 0) null else Date(millisSinceEpoch)
        }

    override val hasCustomization: Boolean
        get() = preferences.contains(pagesKey) && preferences.getString(pagesKey, null) != null

    override val isCustomizable: Boolean
        get() = configuration?.customizable == true

    override val shouldHideBadge: Boolean
        get() = preferences.getBoolean(shouldHideBadgeKey, false)

    override fun addObserver(observer: PagesObserver) {
        observers.add(observer)
    }

    override fun removeObserver(observer: PagesObserver) {
        observers.remove(observer)
    }

    override fun addUpdateListener(observer: PagesUpdateListener) {
        updateListeners.add(observer)
    }

    override fun removeUpdateListener(observer: PagesUpdateListener) {
        updateListeners.remove(observer)
    }

    /**
     * Runs the badge check on the pager configuration; the returned value is false in every case.
     */
    override fun refresh(): Boolean {
        pagerConfiguration.checkBadgeState()
        return false
    }

    val configuredElements: ArrayList<PagerElement>?
        get() = configuration?.pages?.mapTo(arrayListOf()) { it.copy() }

    val pagesKey: String
        get() {
            moduleConfiguration.ensureInitialized()
            return "$PAGER_CUSTOMIZATION_KEY_PREFIX.$pagerId.pages"
        }

    val shouldHideBadgeKey: String
        get() {
            moduleConfiguration.ensureInitialized()
            return "$PAGER_CUSTOMIZATION_KEY_PREFIX.$pagerId.shouldHideBadge"
        }

    fun applyConfiguration(configuration: AppConfiguration?) {
        // Returns without any change when the loaded tabs have no entry for this pager id.
        val pagerConfig =
            pagerConfiguration.loadTabs(configuration).firstOrNull { it.id == pagerId } ?: return
        // An unchanged hash skips the rebuild; with no stored configuration the left side is null,
        // so a config whose hash is null is skipped as well.
        if (this.configuration?.hash == pagerConfig.hash) {
            return
        }

        this.configuration = pagerConfig
        val configuredPages = configuredElements ?: return

        // Deserialize customization
        val string = preferences.getString(pagesKey, null)
        val customizedPages = string?.let {
            try {
                val array = JSONArray(string)
                arrayListOf<PagerElement>().apply {
                    // The bound includes length(); JSONArray.isNull is true for that out-of-range
                    // index, so it is skipped.
                    for (i in 0..array.length()) {
                        if (array.isNull(i)) continue
                        val json = array.getJSONObject(i)
                        // Entries that parsePage cannot turn into a page are dropped.
                        val element = pagerConfiguration.parsePage(json) ?: continue

                        // A saved page whose id is still configured is replaced by a fresh copy of
                        // the configured page, keeping only the saved selection. For example,
                        // saved {id=a, selected=true} becomes the configured page a with
                        // selected=true. Saved pages that have no configured match are kept as
                        // parsed.
                        val updated =
                            this@PagerStoreImpl.configuration?.pages?.find { it.id == element.id }?.copy()
                        if (updated == null) {
                            add(element)
                        } else {
                            updated.setSelected(element.isSelected())
                            add(updated)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any parse failure discards the partly built list, so currentPages becomes null
                // instead.
                Logger.d(e, "Can't make customized pages from $string")
                null
            }
        }

        currentPages = customizedPages
        visiblePages = configuredPages.filterNot(PagerElement::isCustomizable)

        // A second, separate copy of the configured pages, used only for the hidden list.
        val customizablePages = configuredElements ?: emptyList()
        refresh()

        // The hidden list holds the customizable pages that are marked selected.
        hiddenPages = customizablePages.filter(PagerElement::isCustomizable)
            .filter(PagerElement::isSelected)
        // Observers are copied first, so an observer can add or remove observers while being
        // notified without breaking the iteration.
        val observers = observers.toMutableList()
        observers.forEach { it.invoke(Unit) }
    }

    companion object {
        private const val PAGER_CUSTOMIZATION_KEY_PREFIX = "fr.fenrabex.PagerCustomization"

        /**
         * Static entry used by PagerUpdateJob, which delegates to the instance refresh.
         */
        fun refresh(store: PagerStoreImpl) = store.refresh()
    }
}
