/*
 * Pairs an ActivityState with its Activity, which may be null.
 */
package fragment.visibility

import android.app.Activity

data class ActivityStateData(
    val activityState: ActivityState,
    val activity: Activity?,
)
