/*
 * Add-channel screen state: the selected group segment and the package and category lists it
 * shows.
 */
package ui.channelpicker

import com.fenrabex.fr.features.ptv.service.Category
import com.fenrabex.fr.features.ptv.service.Package

data class AddChannelViewState(
    val segmentedButtonSelected: ChannelGroupType,
    val packages: List<Package>,
    val categories: List<Category>,
)
