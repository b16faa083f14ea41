/*
 * Holds the consent screen's dependencies and view state, and builds its web view during
 * construction. The web view and the activity are held only through weak references. The
 * ActionWebView gets a timeout runnable that reports readiness to its listener. loadModule runs a
 * ContentLoader on this class's own IO scope, and the loader posts its results to
 * viewStateLiveData. Visibility changes emit Event.Started into viewStateFlow on viewModelScope.
 */
package app.cmp

import android.content.MutableContextWrapper
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.advertising.error.ErrorBuilder
import app.cmp.service.CmpService
import app.consent.CmpNetworkDataSource
import analytics2.Analytics
import app.webview3.WebviewService
import launch.AppLaunchInfoHelper
import device.CoroutinesDispatcherProvider
import events.Consumable
import events.Event
import fragment.visibility.WebviewViewModel
import fr.torralio.cmp.CmpModuleConfiguration
import fr.torralio.cmp.CmpModuleScreen
import fr.torralio.cmp.R
import fr.torralio.foundation.visibility.AppVisibilityHelper
import fr.torralio.foundation.webview.LmdWebView
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import webview.ApplicationVarsService
import webview.bridge.ActionWebView

class CmpViewModel @Inject constructor(
    dispatcher: CoroutinesDispatcherProvider,
    val moduleConfiguration: CmpModuleConfiguration,
    val cmpService: CmpService,
    val errorBuilder: ErrorBuilder,
    val applicationVarsService: ApplicationVarsService,
    val cmpApplicationVarsService: CmpWebviewParams,
    val cmpNetworkDataSource: CmpNetworkDataSource,
    analytics: Analytics,
    appLaunchInfoHelper: AppLaunchInfoHelper,
    appVisibilityHelper: AppVisibilityHelper,
    fragment: Fragment,
    val webviewService: WebviewService
): WebviewViewModel(
    webviewService,
    analytics,
    appLaunchInfoHelper,
    appVisibilityHelper,
    contentInfo = null,
    trackingName = null,
    pageId = null,
    fragment
), CoroutineScope {
    /**
     * This must stay declared above webViewRef. webViewRef's initializer calls createWebView
     * during construction, and createWebView reads activityRef.
     */
    @Suppress("LeakingThis")
    val activityRef = WeakReference(fragment.requireActivity())

    override fun createWebView(): LmdWebView {
        // Wrapping the activity in a MutableContextWrapper lets the view's context be swapped
        // later without building a new view.
        val context = MutableContextWrapper(activityRef.get())
        return ActionWebView(context, R.style.LMDCmp_Base_CmpViewStyle).apply {
            // When this runnable runs, it reports readiness to the listener. With no listener set,
            // it does nothing.
            timeoutRunnable = Runnable {
                listener?.onReady()
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private var webViewRef: WeakReference<WebView>? = try {
        WeakReference(createWebView())
    } catch (e: Exception) {
        null
    }

    override fun getWebViewReference(): WeakReference<WebView>? = webViewRef

    override fun setWebViewReference(detachedWebView: WeakReference<WebView>?) = run { webViewRef = detachedWebView }

    override fun onWebviewVisibilityChanged() {
        // The event is emitted only while visible, and ViewStateCollector consumes it to push
        // application vars.
        if (isVisible)
            viewModelScope.launch { viewStateFlow.emit(Consumable(Event.Started)) }
    }

    private val job = Job()

    /**
     * Coroutines started by loadModule run on the IO dispatcher as children of job, apart from
     * viewModelScope.
     */
    override val coroutineContext: CoroutineContext = dispatcher.io + job

    val viewStateFlow = MutableStateFlow(Consumable<Event>(Event.Idle))

    /**
     * ContentLoader writes here from an IO thread through postValue.
     */
    val viewStateLiveData = MutableLiveData<ContentState>()

    /**
     * Each call starts an independent loader and earlier loads keep running, so overlapping calls
     * can post their states in any order.
     */
    fun loadModule(screen: CmpModuleScreen) {
        launch { ContentLoader(this, this@CmpViewModel, screen).invoke() }
    }
}
