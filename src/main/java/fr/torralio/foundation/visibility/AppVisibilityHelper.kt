/*
 * Contract for a source of app and activity state. Callers register function observers for
 * activity and application state events, and read the started, resumed, created and foreground
 * flags directly.
 */
package fr.torralio.foundation.visibility

import androidx.lifecycle.LifecycleOwner
import fragment.visibility.ActivityStateData
import fragment.visibility.ApplicationState

interface AppVisibilityHelper: AppLifecycleListener, LifecycleOwner {

    fun addActivityObserver(observer: (ActivityStateData) -> Unit)

    fun addApplicationObserver(observer: (ApplicationState) -> Unit)

    fun removeActivitynObserver(observer: (ActivityStateData) -> Unit)

    fun removeApplicationObserver(observer: (ApplicationState) -> Unit)

    var activityStarted: Boolean

    var activityResumed: Boolean

    var activityCreated: Boolean

    var applicationForeground: Boolean
}
