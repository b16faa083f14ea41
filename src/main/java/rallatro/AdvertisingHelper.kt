package rallatro

import com.fenrabex.fr.features.ptv.service.AdditionalElement
import ptv.ui.ListItemUiModel

/** Puts the Smart ads into a list of program items. */
interface AdvertisingHelper {

    fun injectSmartAds(items: List<ListItemUiModel>, additionalElements: List<AdditionalElement>): List<ListItemUiModel>
}
