/*
 * Turns the app configuration into pager settings for the editorial layer. loadTabs keeps only the
 * PagerTabBarItem entries from the stream-filtered tab list and converts each tab's filtered pages
 * into PagerElements. parsePage decodes a single JSON page through Moshi. Both paths finish with
 * PagerTabBarItem.toCustomizablePagerElement.
 */
package app.services

import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.configuration.model.application.PagerTabBarItem
import com.fenrabex.fr.features.navigation.PagerItem
import streamfilter.StreamFilterConf
import streamfilter.StreamFilterUserConf
import pager.PagerConfiguration
import fr.torralio.configuration.ConfManager
import fr.torralio.editorial.PagerElement
import com.squareup.moshi.Moshi
import app.conf2.AppConfiguration
import org.json.JSONObject
import editorial.EditorialPagerConfiguration
import logging.Logger
import javax.inject.Inject

class PagerTabsSource @Inject constructor(
    private val confManager: ConfManager<Conf>,
    private val moshi: Moshi,
    private val streamFilterConf: StreamFilterConf,
    private val streamFilterUserConf: StreamFilterUserConf
) : EditorialPagerConfiguration {

    override fun clear() {
    }

    override fun refresh() {
    }

    /**
     * Any exception from decoding or conversion is logged and becomes null, as does a JSON null,
     * so callers only ever get an element or null.
     */
    override fun parsePage(rawPage: JSONObject): PagerElement? = try {
        // The JSONObject is turned back into text because the Moshi adapter reads JSON strings.
        val page = moshi.adapter(PagerItem::class.java).fromJson(rawPage.toString())
        if (page == null) {
            Logger.warning("Found unsupported page. Skipping...")
            null
        } else {
            PagerTabBarItem.toCustomizablePagerElement(page)
        }
    } catch (exception: Exception) {
        Logger.error(exception)
        null
    }

    override fun loadTabs(app2Configuration: AppConfiguration?): ArrayList<PagerConfiguration> {
        // A null argument or an AppConfiguration that is not a Conf falls back to ConfManager's
        // current Conf.
        val configuration = app2Configuration as? Conf ?: confManager.getCurrentConf()
        // Pages the converter maps to null are dropped, and each PagerConfiguration keeps its
        // tab's id and hash. With no matching tabs the result is an empty list.
        return configuration
            .tabs(streamFilterConf, streamFilterUserConf)
            .filterIsInstance<PagerTabBarItem>()
            .map { tabBarItem ->
                PagerConfiguration(
                    pages = tabBarItem.pages(streamFilterConf, streamFilterUserConf).mapNotNull { pagerItem ->
                        PagerTabBarItem.toCustomizablePagerElement(pagerItem)
                    },
                    id = tabBarItem.id,
                    hash = tabBarItem.hash
                )
            }.let(::ArrayList)
    }
}
