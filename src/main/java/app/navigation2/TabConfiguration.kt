package app.navigation2

import app.source.Source
import fr.torralio.foundation.navigation.controller.TabBar
import fr.torralio.foundation.navigation.data.TabRoute
import java.util.Date

/** The tabs of the tab bar, from the configuration, and the last tab selected in them. */
interface TabConfiguration {

    val source: Source

    fun onStart()

    fun onStop()

    fun onDestroy()

    val userId: String?

    val lastSyncDate: Date?

    val tabs: List<TabBar>

    val selectedTabTimeout: Double?

    fun saveTab(tabBar: TabBar)

    fun trackTabSelected(clickedIndex: Int, previousIndex: Int?)

    fun getTabIconRes(tab: TabBar): Int

    fun setObserver(observer: TabSelectionObserver)

    fun removeObserver(observer: TabSelectionObserver)

    fun isKnownRoute(route: String?): Boolean

    fun createTabRoute(index: Int, tab: TabBar): TabRoute
}
