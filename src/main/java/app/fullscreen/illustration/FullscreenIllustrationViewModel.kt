/*
 * Sends an IllustrationViewedEvent, tagged with its source, through trackTagEvent whenever
 * onPagesVisible is called, and hands its injected dependencies to SimpleVisibilityViewModel.
 */
package app.fullscreen.illustration

import analytics.events.IllustrationViewedEvent
import analytics2.Analytics
import androidx.fragment.app.Fragment
import launch.AppLaunchInfoHelper
import fragment.visibility.SimpleVisibilityViewModel
import fragment.visibility.TagAnalyticsEvent
import fr.torralio.foundation.visibility.AppVisibilityHelper
import keyvalue.KeyValue
import javax.inject.Inject

/**
 * Holds no fields or state of its own, and every constructor argument goes unchanged to the base
 * class.
 */
internal class FullscreenIllustrationViewModel @Inject constructor(
    analytics: Analytics,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    appVisibilityHelper: AppVisibilityHelper,
    fragment: Fragment
) : SimpleVisibilityViewModel(
        analytics = analytics,
        appLaunchInfoHelper = appLaunchInfoHelper,
        appVisibilityHelper = appVisibilityHelper,
        fragment = fragment
) {
    /**
     * Builds a new event on each call, so repeated calls track repeated events, and a null source
     * is passed on unchanged.
     */
    override fun onPagesVisible(source: KeyValue?) {
        trackTagEvent(
                TagAnalyticsEvent(
                        analyticsEvent = IllustrationViewedEvent(),
                        source = source
                )
        )
    }
}
