package editorial

import app.conf2.AppConfiguration
import fr.torralio.editorial.PagerElement
import org.json.JSONObject
import pager.PagerConfiguration

/** Gives the tabs of the editorial pager. */
interface EditorialPagerConfiguration {

    fun clear()

    fun refresh()

    fun parsePage(rawPage: JSONObject): PagerElement?

    fun loadTabs(app2Configuration: AppConfiguration?): ArrayList<PagerConfiguration>

    /** Called when a pager's store starts; the app's tabs are read from the conf when asked, so nothing to prepare. */
    fun initialize() {}

    /** Called when a pager's store refreshes, to update its badge; the app's tabs keep no badge state. */
    fun checkBadgeState() {}
}
