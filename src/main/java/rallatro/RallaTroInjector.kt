/*
 * Picks ad placements whose type contains "rallatro" from the additional elements, but only when
 * the smart helper allows ads, and inserts a SmartUiModel for each into a copy of the item list at
 * the placement's index. A site id from the current configuration is required: without a usable
 * one the original items come back unchanged. Placements are sorted by index first, and a running
 * shift keeps later indices pointing at the positions intended in the original list.
 */
package rallatro

import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.ptv.service.AdditionalElement
import com.fenrabex.fr.features.ptv.smart.PTVRallaTroData
import fr.torralio.configuration.ConfManager
import javax.inject.Inject
import app.rallatro.SmartHelper
import ptv.ui.ListItemUiModel

class RallaTroInjector @Inject constructor(
    private val confManager: ConfManager<Conf>,
    private val smartHelper: SmartHelper
) : AdvertisingHelper {

    override fun injectSmartAds(
        items: List<ListItemUiModel>,
        additionalElements: List<AdditionalElement>
    ): List<ListItemUiModel> {
        val smartAdditionalElements = mutableListOf<AdditionalElement>()
        // When ads are not allowed the list stays empty, so the result is a plain copy of the
        // items, though the site id check below still runs.
        val list = if (smartHelper.isAdsAllowed()) {
            additionalElements.forEach {
                if (it.type.contains("rallatro")) {
                    smartAdditionalElements.add(it)
                }
            }
            smartAdditionalElements
        } else {
            smartAdditionalElements
        }

        val smartSiteId = confManager.getCurrentConf().thirdParties?.smart?.siteId?.toLong()
        // A null anywhere in the configuration chain, or a site id of zero or less, returns the
        // input list itself, not a copy.
        if (smartSiteId == null || smartSiteId < 1L) return items

        val itemsWithAds = mutableListOf<ListItemUiModel>()
        itemsWithAds.addAll(items)
        val elements = list
        if (elements.size > 1) {
            // Ascending index order is needed for the shift arithmetic; compareValues orders nulls
            // first.
            elements.sortWith(AdIndexComparator())
        }

        // Each inserted ad shifts the positions of the following ones
        var shift = 0
        elements.forEach {
            // For example, with 5 items and indices 1 and 3, the first ad lands at 1 (size 6,
            // shift 1) and the second at 3+1=4; an index at or past the current size is skipped,
            // so ads are never appended at the end.
            if (it.index + shift < itemsWithAds.size) {
                itemsWithAds.add(
                    it.index + shift,
                    ListItemUiModel.SmartUiModel(
                        PTVRallaTroData(
                            it.id,
                            smartSiteId,
                            pageId = it.pageId.toLong(),
                            formatId = it.formatId.toLong(),
                            headerText = it.headerText
                        )
                    )
                )
                shift += 1
            }
        }
        return itemsWithAds
    }

    private companion object {
        class AdIndexComparator : Comparator<AdditionalElement> {
            override fun compare(o1: AdditionalElement?, o2: AdditionalElement?) =
                compareValues(o1?.index, o2?.index)
        }
    }
}
