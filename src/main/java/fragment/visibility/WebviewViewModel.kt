/*
 * Hands out a WebView per entity id and tracks whether it is visible. getWebView reuses the
 * WebView held through the abstract reference hooks, or creates one when none is held. For an
 * unknown entity it registers a WebviewReference with webviewService and builds a
 * WebviewVisibilityManager wired to two listeners. Those listeners set the flags that isVisible
 * combines. getWebView also detaches the view from any old parent and shares the manager with an
 * LmdWebView. It then adds the manager as an observer of the fragment's lifecycle. onCleared
 * unregisters the manager's observers and drops it.
 */
package fragment.visibility

import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import analytics2.Analytics
import analytics2.ProviderDataSource
import app.webview3.WebviewReference
import app.webview3.WebviewService
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fr.torralio.foundation.visibility.WebviewVisibilityManager
import fr.torralio.foundation.webview.LmdWebView
import keyvalue.KeyValue
import launch.AppLaunchInfoHelper
import java.lang.ref.WeakReference

/**
 * Keeps a reusable WebView per entity and owns its visibility manager, which is released in [onCleared].
 */
@Suppress("CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")
public abstract class WebviewViewModel(
    private val webviewService: WebviewService,
    private val analytics: Analytics,
    private val appLaunchInfoHelper: AppLaunchInfoHelper,
    private val appVisibilityHelper: AppVisibilityHelper,
    private val contentInfo: PagerVisibilityManager?,
    private val trackingName: String?,
    private val pageId: Int?,
    fragment: Fragment,
) : ViewModel() {

    /**
     * Holds the entry of the entity most recently requested through getWebView.
     */
    var webviewReference: WebviewReference? = null
        private set
    /**
     * Weak so this view model does not keep the fragment alive; get() returns null once the
     * fragment is collected.
     */
    internal val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)

    private var visibilityManager: WebviewVisibilityManager? = null

    private var isAppVisible = false
    private var isWebviewVisible = false

    private val foregroundListener: (Boolean) -> Unit = { isVisible -> isAppVisible = isVisible }
    /**
     * Unlike foregroundListener, this also calls onWebviewVisibilityChanged after updating the
     * flag.
     */
    private val webviewListener: (Boolean) -> Unit = { isVisible ->
        isWebviewVisible = isVisible
        onWebviewVisibilityChanged()
        Unit
    }

    protected abstract fun createWebView(): LmdWebView

    protected abstract fun getWebViewReference(): WeakReference<WebView>?

    protected abstract fun setWebViewReference(ref: WeakReference<WebView>?)

    protected open fun onWebviewVisibilityChanged() {
        // override me!
    }

    /**
     * WebView can be tied to visibility. This method return if WebView and it's Component is in
     * visible state or not.
     */
    public val isVisible: Boolean
        get() = isAppVisible && isWebviewVisible

    public fun getWebView(
        entityId: String,
        entityUrl: String,
        needsHibernate: Boolean
    ): WebView? {
        val entry = webviewService.get(entityId)

        val currentRef = getWebViewReference()
        // A new WebView is created when no reference is held or its WebView has been collected.
        val ref: WeakReference<WebView> = if (currentRef?.get() == null) {
            val webViewRef: WeakReference<WebView> = WeakReference(createWebView())
            setWebViewReference(webViewRef)
            webViewRef
        } else {
            currentRef!!
        }

        // An existing entry keeps its own WebView, and no visibility manager is built for it here.
        // contentInfo is passed on only when trackingName is non-null.
        val webviewReferenceEntry: WebviewReference = entry
            ?: WebviewReference(
                id = entityId,
                contentId = entityUrl,
                webview = ref,
                persistent = needsHibernate
            ).also {
                webviewService.addReference(it)
                visibilityManager = WebviewVisibilityManager(
                    appVisibilityHelper = appVisibilityHelper,
                    fragmentVisibleObserver = foregroundListener,
                    fragmentActiveObserver = webviewListener,
                    pagerVisibilityManager = contentInfo.takeIf { trackingName != null },
                    pagerKey = trackingName,
                    pagerPosition = pageId,
                )
            }

        webviewReference = webviewReferenceEntry

        // This can be null if the entry's WebView has been collected.
        val webview = webviewReferenceEntry.webview.get()

        // "removeView" removes the parent of the child.
        if (webview?.parent is ViewGroup) {
            (webview.parent as ViewGroup).removeView(webview)
        }

        // Share the visibility manager with the WebView and observe the fragment's lifecycle
        if (webview is LmdWebView) {
            // When this view model has no manager (for example, the entry already existed), it
            // adopts the WebView's manager. Otherwise the WebView receives this one.
            if (visibilityManager == null) {
                visibilityManager = webview.webviewVisibilityManager as WebviewVisibilityManager
            } else {
                webview.webviewVisibilityManager = visibilityManager
            }

            visibilityManager?.let {
                fragmentRef.get()?.let { fragment ->
                    fragment.lifecycle.addObserver(it)
                }
            }
        }

        return webview
    }

    public fun trackAnalyticsEvent(analyticsEvent: ProviderDataSource, keyValue: KeyValue?) {
        // appLaunchInfoHelper is consumed only while the fragment is still reachable, but the
        // event is tracked either way.
        if (fragmentRef.get() != null) {
            appLaunchInfoHelper.consume()
        }

        analytics.trackEvent(analyticsEvent, keyValue)
    }

    override fun onCleared() {
        super.onCleared()

        // Removes the observers the manager registered with the visibility helper, its own
        // observer lists and the pager manager.
        visibilityManager?.run {
            appVisibilityHelper.removeApplicationObserver(applicationStateObserver)
            appVisibilityHelper.removeActivitynObserver(activityStateObserver)

            fragmentVisibleObserver?.let { fragmentVisibleObservers.remove(it) }
            fragmentActiveObserver?.let { fragmentActiveObservers.remove(it) }

            pagerVisibilityManager?.removeObserver(pagerObserver)
        }

        // Cleared so a later getWebView builds or adopts a manager again.
        visibilityManager = null
    }
}
