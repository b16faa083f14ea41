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
}
