/*
 * Routes editorial navigation requests to the app's scheme manager, the CmpDisplayHelper and
 * AppNavigator. Fragments report themselves through notifyObservers, which stores the hosting
 * activity in AppNavigator as a weak reference and then passes the fragment to each registered
 * observer lambda in the order they were added. Scheme URLs go through SchemeManager with the
 * DEFAULT allowed type.
 */
package app.services

import app.utils.CommonUtils.parseDestination
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cmp.CmpDisplayHelper
import fr.torralio.editorial.features.article.services.api.model.OfferedArticleSharingConfigurationDefault
import fr.torralio.editorial.features.modal.data.Modal
import fr.torralio.foundation.navigation.NavigationInfo
import editorial.LmdEditorialSchemeService
import analytics.events.NavigationOrigin
import logging.Logger
import app.deeplink.AppNavigator
import app.deeplink.NavigationMode
import app.deeplink.SchemeManager
import app.source.AllowedSchemeType
import keyvalue.KeyValue
import javax.inject.Inject
import java.lang.ref.WeakReference

class NavigationController @Inject constructor(
    private val schemeManager: SchemeManager,
    private val cmpDisplayHelper: CmpDisplayHelper,
    private val appNavigator: AppNavigator
) : LmdEditorialSchemeService {

    // region LmdEditorialSchemeService

    private val observers = arrayListOf<(Fragment) -> Unit>()

    override fun openStandalone() {
        appNavigator.showSubscription(NavigationMode.STANDALONE, NavigationOrigin.DEFAULT)
    }

    /**
     * Reads the NavigationInfo that PagerFragmentFactory stores under this same key, and yields
     * null if the arguments, the info, its deeplinkInfo or its url is absent.
     */
    override fun getDeeplinkUrl(fragment: Fragment) = fragment.arguments
        ?.getParcelable<NavigationInfo?>("lmd_navigation_controller_arg_navigation_info")
        ?.deeplinkInfo
        ?.url

    override fun notifyObservers(activity: FragmentActivity?, fragment: Fragment) {
        // With a null activity neither the reference is updated nor any observer called.
        if (activity != null) {
            // The weak reference lets AppNavigator reach the activity without keeping it alive
            // after it is destroyed.
            appNavigator.activityReference = WeakReference(activity)
            observers.forEach { observer ->
                observer(fragment)
            }
        }
    }

    override fun handleNavigationResult(navigationInfo: NavigationInfo) {
    }

    override fun shareOfferedArticle(
        url: String,
        analyticsData: Map<String, Any>,
        sharingConfiguration: OfferedArticleSharingConfigurationDefault
    ) {
    }

    override fun openScheme(activity: FragmentActivity?, url: String, origin: KeyValue?) {
        if (activity != null) {
            // A false result from handle is only logged; the caller gets no signal that the URL
            // was refused.
            if (schemeManager.handle(Uri.parse(url), AllowedSchemeType.DEFAULT).not()) {
                Logger.info("Scheme not handled: $url")
            }
        }
    }

    override fun reset() {
    }

    override fun dismiss() {
    }

    override fun openExternalUrl(activity: FragmentActivity?, source: String) {
        // The source string goes through parseDestination before reaching showParameters, and
        // nothing happens without an activity.
        if (activity != null) cmpDisplayHelper.showParameters(activity, parseDestination(source))
    }

    override fun openSettings(navigationInfo: NavigationInfo) {
        // A null source gives a null origin; otherwise it is wrapped as a KeyValue with a null
        // second value.
        appNavigator.openSettings(NavigationMode.STANDALONE, navigationInfo.source?.let { KeyValue(it, null) })
    }

    override fun addObserver(observer: (Fragment) -> Unit) {
        observers.add(observer)
    }

    override fun removeObserver(observer: (Fragment) -> Unit) {
        observers.remove(observer)
    }

    override fun saveFragmentState(fragment: Fragment, outState: Bundle) {
    }

    override fun showModal(modal: Modal) {
    }

    override fun executeActions(actions: ArrayList<*>, elementId: String, navigationInfo: NavigationInfo) {
    }

    override fun onFragmentShown(fragment: Fragment) {
    }

    override fun unregister(fragment: Fragment) {
    }

    override fun handleNavigation(navigationInfo: NavigationInfo) {
    }

    override fun release() {
    }

    override fun refresh() {
    }

    // endregion
}
