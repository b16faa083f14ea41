/*
 * Each call looks up the activity's container view afresh, returning null when the layout lacks
 * it.
 */
package extensions

import android.app.Activity
import android.view.View
import fr.torralio.cmp.R

class ContainerViewFinder(val activity: Activity) : () -> View? {

    val containerId = R.id.container

    override fun invoke() =
        activity.findViewById<View>(containerId)
}
