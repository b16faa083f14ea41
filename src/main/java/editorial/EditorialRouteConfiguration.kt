/*
 * Declares how a pager builds the fragment for one element from that element and the pager's
 * state: its key, its current item, the element's position and optional navigation info.
 */
package editorial

import androidx.fragment.app.Fragment
import fr.torralio.editorial.PagerElement
import fr.torralio.editorial.features.pager.EditorialConfiguration
import fr.torralio.foundation.navigation.NavigationInfo

/** Creates the fragment of a pager's element. */
interface EditorialRouteConfiguration {

    fun createFragment(
        uuid: String,
        editorialConfiguration: EditorialConfiguration,
        tabPointerEnabled: Boolean,
        pagerCurrentItem: Int,
        element: PagerElement,
        navigationInfo: NavigationInfo?,
        proposePaywall: Boolean,
        pagerKey: String,
        position: Int,
    ): Fragment

    fun checkRulesOnArticleOpenFromPush()
}
