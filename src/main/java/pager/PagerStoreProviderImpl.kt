/*
 * Gives each pager id one cached store, creating it on first request, and answers badge and
 * element queries through that store. Pager existence is checked against the configured tabs
 * instead.
 */
package pager

import android.app.Application
import device.CoroutinesDispatcherProvider
import editorial.EditorialModuleConfiguration
import editorial.EditorialPagerConfiguration
import fr.torralio.editorial.PagerElement
import javax.inject.Inject

class PagerStoreProviderImpl @Inject constructor(
    private val context: Application,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val moduleConfiguration: EditorialModuleConfiguration,
    private val pagerConfiguration: EditorialPagerConfiguration
) : PagerService {
    /**
     * Keyed by pager id; entries are never removed, so an id keeps its first store.
     */
    private val stores = linkedMapOf<String, PagerCustomization>()
    override fun isBadgeHidden(pagerId: String): Boolean =
        getPagerStore(pagerId).shouldHideBadge

    override fun getPagerStore(pagerId: String): PagerCustomization {
        return stores.getOrPut(pagerId) {
            PagerStoreImpl(context, dispatcher, moduleConfiguration, pagerConfiguration, pagerId)
        }
    }

    override fun getPagerElements(pagerId: String): List<PagerElement> =
        getPagerStore(pagerId).elements

    /**
     * Skips the cache, so asking about an unknown id creates no store.
     */
    override fun hasPager(pagerId: String): Boolean =
        pagerConfiguration.loadTabs(null).any { it.id == pagerId }
}
