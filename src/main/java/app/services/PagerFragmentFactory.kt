/*
 * Builds the fragment for one pager page by the element's runtime type. Editorial elements become
 * an ArticleFragment, PTV elements become one of three PTV fragments chosen by the element id, and
 * any other element becomes an ArticleFragment with empty URL content. Each branch then stores the
 * incoming NavigationInfo in the fragment's arguments under the key that
 * NavigationController.getDeeplinkUrl reads back. That put happens only when newInstance has
 * already set an arguments Bundle, so a fragment without one gets no navigation info.
 */
package app.services

import androidx.fragment.app.Fragment
import com.fenrabex.fr.features.ptv.PTVElementContent
import fr.torralio.editorial.EditorialElement
import fr.torralio.editorial.EditorialUrlContent
import fr.torralio.editorial.PagerElement
import fr.torralio.editorial.features.article.ArticleFragment
import fr.torralio.editorial.features.pager.EditorialConfiguration
import fr.torralio.foundation.navigation.NavigationInfo
import app.ptv.viewmodel.PTVByChannelFragment
import app.ptv.viewmodel.PTVByHourFragment
import app.ptv.viewmodel.PTVContentFragment
import app.ptv.viewmodel.PtvContentType
import editorial.EditorialRouteConfiguration

/**
 * Arguments are remapped by position in the editorial branch: proposePaywall feeds
 * initiatedBySwipe, tabPointerEnabled feeds enableAdsInterstitial and pagerCurrentItem feeds
 * typeViewLoader. The fallback branch forces both flags to false whatever the inputs.
 */
class PagerFragmentFactory : EditorialRouteConfiguration {

    // region EditorialRouteConfiguration

    override fun createFragment(
        uuid: String,
        editorialConfiguration: EditorialConfiguration,
        tabPointerEnabled: Boolean,
        pagerCurrentItem: Int,
        element: PagerElement,
        navigationInfo: NavigationInfo?,
        proposePaywall: Boolean,
        pagerKey: String,
        position: Int
    ): Fragment =
        when (element) {
            is EditorialElement ->
                ArticleFragment.newInstance(
                    uuid = uuid,
                    editorialConfiguration = editorialConfiguration,
                    editorialElementId = element.id,
                    editorialContent = element.content,
                    initiatedBySwipe = proposePaywall,
                    pagerKey = pagerKey,
                    position = position,
                    enableAdsInterstitial = tabPointerEnabled,
                    typeViewLoader = pagerCurrentItem
                ).apply { arguments?.putParcelable("lmd_navigation_controller_arg_navigation_info", navigationInfo) }
            is PTVElementContent -> {
                // Only an EditorialTabConfiguration carries a tabId; any other configuration gives
                // the PTV fragment a null pagerId.
                val tabId = (editorialConfiguration as? EditorialConfiguration.EditorialTabConfiguration)?.tabId
                // valueOf throws IllegalArgumentException when element.id names no PtvContentType
                // constant, so the id must spell a constant exactly, for example "BY_HOUR".
                // BY_CHANNEL and BY_HOUR get dedicated fragments and every other constant falls to
                // PTVContentFragment.
                when (PtvContentType.valueOf(element.id)) {
                    PtvContentType.BY_CHANNEL ->
                        PTVByChannelFragment.newInstance(
                            id = element.id,
                            pagerId = tabId,
                            pagerKey = pagerKey,
                            position = position
                        ).apply { arguments?.putParcelable("lmd_navigation_controller_arg_navigation_info", navigationInfo) }
                    PtvContentType.BY_HOUR ->
                        PTVByHourFragment.newInstance(
                            id = element.id,
                            pagerId = tabId,
                            pagerKey = pagerKey,
                            position = position
                        ).apply { arguments?.putParcelable("lmd_navigation_controller_arg_navigation_info", navigationInfo) }
                    else ->
                        PTVContentFragment.newInstance(
                            id = element.id,
                            pagerId = tabId,
                            pagerKey = pagerKey,
                            position = position
                        ).apply { arguments?.putParcelable("lmd_navigation_controller_arg_navigation_info", navigationInfo) }
                }
            }
            else ->
                ArticleFragment.newInstance(
                    uuid = uuid,
                    editorialConfiguration = editorialConfiguration,
                    editorialElementId = element.id,
                    editorialContent = EditorialUrlContent(url = ""),
                    initiatedBySwipe = false,
                    pagerKey = pagerKey,
                    position = position,
                    enableAdsInterstitial = false,
                    typeViewLoader = pagerCurrentItem
                ).apply { arguments?.putParcelable("lmd_navigation_controller_arg_navigation_info", navigationInfo) }
        }

    override fun checkRulesOnArticleOpenFromPush() {
    }

    // endregion
}
