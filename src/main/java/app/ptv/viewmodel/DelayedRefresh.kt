package app.ptv.viewmodel

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedRefresh(
    private val pagerFragment: PTVPagerFragment,
    private val fragment: Fragment,
    private val contentType: PTVPagerFragment.PTVPagerContentType
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerFragment.forwardChannelId(fragment, contentType)
        // Forwards the channel a second time once the pager had time to settle
        delay(300L)
        pagerFragment.forwardChannelId(fragment, contentType)
    }
}
