package com.batch.android

import fr.torralio.editorial.features.pager.EditorialConfiguration
import fr.torralio.editorial.features.pager.EditorialPagerFragment

// Posted once the pager's view and adapter exist: binds the adapter, builds the tabs of the
// configuration, follows its customization and shows the focused page.
class PagerSetupRunnable(
    @JvmField val a: Int,
    @JvmField val b: EditorialPagerFragment,
    @JvmField val c: EditorialConfiguration,
) : Runnable {
    override fun run() {
        val fragment = b
        fragment.viewPager.adapter = fragment.pagerAdapter
        when (val configuration = c) {
            is EditorialConfiguration.EditorialTabConfiguration -> {
                fragment.applyTabStyle(configuration.tabStyle)
                // Removed again in onDestroyView
                val customization = fragment.pagerService.getPagerStore(configuration.tabId)
                customization.addObserver(fragment.elementsUpdateListener)
                customization.addUpdateListener(fragment.tabConfigurationListener)
            }
            is EditorialConfiguration.EditorialStaticTabConfiguration -> fragment.applyTabStyle(configuration.tabStyle)
            else -> {}
        }
        fragment.setupTabsAndPager(fragment.getFocusedPosition())
    }
}
