/*
 * Declares the editorial scheme and navigation contract used by article fragments: opening
 * schemes, external URLs, settings and modals, handling navigation, and notifying function
 * observers about fragments. The interface keeps no state; any observer list lives in an
 * implementation, fed through addObserver and removeObserver.
 */
package editorial

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import fr.torralio.editorial.features.article.services.api.model.OfferedArticleSharingConfigurationDefault
import fr.torralio.editorial.features.modal.data.Modal
import fr.torralio.foundation.navigation.NavigationInfo
import keyvalue.KeyValue

/** Opens the editorial routes and notifies the fragments shown. */
interface LmdEditorialSchemeService {

    fun openStandalone()

    fun getDeeplinkUrl(fragment: Fragment): String?

    fun notifyObservers(activity: FragmentActivity?, fragment: Fragment)

    fun handleNavigationResult(navigationInfo: NavigationInfo)

    fun shareOfferedArticle(
        url: String,
        analyticsData: Map<String, Any>,
        sharingConfiguration: OfferedArticleSharingConfigurationDefault,
    )

    /**
     * Both activity and origin may be null, so implementations must cope without an activity.
     */
    fun openScheme(activity: FragmentActivity?, url: String, origin: KeyValue?)

    fun reset()

    fun dismiss()

    fun openExternalUrl(activity: FragmentActivity?, source: String)

    /** Opens the app's settings, from the place [navigationInfo] tells. */
    fun openSettings(navigationInfo: NavigationInfo)

    fun addObserver(observer: (Fragment) -> Unit)

    /**
     * Observers are function values, so a lambda written anew is a different object from the one
     * passed to addObserver.
     */
    fun removeObserver(observer: (Fragment) -> Unit)

    fun saveFragmentState(fragment: Fragment, outState: Bundle)

    fun showModal(modal: Modal)

    fun executeActions(actions: ArrayList<*>, elementId: String, navigationInfo: NavigationInfo)

    fun onFragmentShown(fragment: Fragment)

    /** Told that [fragment] is paused, no longer shown. */
    fun unregister(fragment: Fragment)

    fun handleNavigation(navigationInfo: NavigationInfo)

    fun release()

    fun refresh()
}
