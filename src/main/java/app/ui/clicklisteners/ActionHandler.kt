package app.ui.clicklisteners

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A screen with an actions bar and a row of colored tabs, driven by the click listeners of this package
 * (their case 0). No screen of the tree is one: only the members those listeners call are declared.
 */
interface ActionHandler {

    /** The color of the selected tab. */
    var selectedTabColor: TabColor

    /** The adapter of the row of tabs. */
    val tabAdapter: RecyclerView.Adapter<*>

    /** The tabs shown. */
    val tabsData: TabsData

    /** The view holding the tabs' views, each tagged with its index. */
    val contentView: View

    /**
     * Called by this package's click listeners; each call flips whether the actions bar shows.
     */
    fun toggleAllActionsBar()

    /**
     * Called by the click listeners to close the screen.
     */
    fun dismiss()

    /** The view of a tab in the row. */
    class TabViewHolder(itemView: View, val actionHandler: ActionHandler) : RecyclerView.ViewHolder(itemView)

    /** The colors a tab can take, in the order of the row. */
    enum class TabColor(val color: Int)

    /** The tabs of the screen. */
    class TabsData(val items: List<Any?>)
}
