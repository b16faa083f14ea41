/*
 * Queues a tab update on the fragment's view pager when its editorial configuration is a tab
 * configuration.
 */
package fr.torralio.editorial.features.pager

import app.tabs2.TabsUpdateRunnable

class EditorialTabPoster(
    private val viewModel: EditorialPagerFragment
) {

    fun postTabUpdate() {
        // Other configuration types, or null, return without posting anything.
        val editorialConfiguration =
            viewModel.getEditorialConfiguration() as? EditorialConfiguration.EditorialTabConfiguration ?: return
        viewModel.viewPager.post(TabsUpdateRunnable(viewModel, editorialConfiguration.tabId, editorialConfiguration))
    }
}
