/*
 * Base view model that keeps a weak link to a fragment and follows two visibility flags set by a
 * FragmentVisibilityManager callback. Subclasses create the manager and override the hooks. The
 * fragment-active listener calls saveLastUserVisible and then onVisibilityChanged, in that order.
 */
package fragment.visibility

import analytics2.Analytics
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import fr.torralio.foundation.visibility.FragmentVisibilityManager
import java.lang.ref.WeakReference
import keyvalue.KeyValue
import launch.AppLaunchInfoHelper

/**
 * Base analytics view model tracking the visibility of a fragment
 */
open class FragmentVisibilityViewModel(
    protected val analytics: Analytics,
    protected val appLaunchInfoHelper: AppLaunchInfoHelper,
    fragment: Fragment
): ViewModel() {

    /**
     * A weak reference, so the view model does not keep the fragment alive; getFragment returns
     * null after the fragment is collected.
     */
    val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)

    protected var visibilityManager: FragmentVisibilityManager? = null
    protected var userVisible: Boolean = false
    protected var fragmentVisible: Boolean = false
    protected var lastUserVisible: Boolean = false

    /**
     * The previous value is kept in lastUserVisible before it is replaced.
     */
    protected val userVisibilityListener: (Boolean) -> Unit = { visible ->
        lastUserVisible = userVisible
        userVisible = visible
    }

    protected val fragmentVisibilityListener: (Boolean) -> Unit = { visible ->
        fragmentVisible = visible

        saveLastUserVisible()

        onVisibilityChanged()
    }

    override fun onCleared() {
        super.onCleared()

        // Releases the manager when the view model is cleared.
        visibilityManager?.clear()
        visibilityManager = null
    }

    protected open fun saveLastUserVisible() {}

    protected open fun onVisibilityChanged() {}

    protected open fun onPagesVisible(pagesData: KeyValue?) {}

    fun trackTagEvent(tagAnalyticsEvent: TagAnalyticsEvent) {
        // Events are dropped unless the fragment is both user-visible and active, and also when
        // analyticsEvent is null.
        if (userVisible && fragmentVisible) {
            getFragment()
            val source = tagAnalyticsEvent.source
            appLaunchInfoHelper.onScreenVisible()
            tagAnalyticsEvent.analyticsEvent
                ?.let {
                    analytics.trackEvent(it, source)
                }
        }
    }

    fun getFragment(): Fragment? = fragmentRef.get()

    /**
     * Prefers the holder's navigationInfo over the provider's defaultNavigationInfo. Because the
     * holder value is cleared after reading, a second call returns the default.
     */
    fun getPagesData(): KeyValue? {
        val keyValue = (getFragment() as? ContentSectionHolder)
            ?.navigationInfo
        val metaData = (getFragment() as? ContentProvider)
            ?.defaultNavigationInfo

        // Clear the key value once it has been read
        (getFragment() as? ContentSectionHolder)
            ?.setNavigationInfo(null)

        return keyValue ?: metaData
    }
}
