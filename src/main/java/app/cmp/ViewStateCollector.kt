/*
 * Collects the view model's viewStateFlow for the fragment. On each Started event it sends
 * application vars as JSON to the web view through lmd.updateApplicationVars. invoke suspends
 * while collecting, so it must run in a coroutine.
 */
package app.cmp

import events.Consumable
import events.Event
import extensions.evaluateJavascript
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class ViewStateCollector(private val fragment: CmpDialogFragment) {

    suspend fun invoke() {
        fragment.viewModel.viewStateFlow.collect(ApplicationVarsUpdater(fragment))
    }

    // Pushes the application vars to the web view each time it becomes visible
    class ApplicationVarsUpdater(private val fragment: CmpDialogFragment): FlowCollector<Consumable<Event>> {
        override suspend fun emit(value: Consumable<Event>) {
            val visibility = value.consume()
            if(visibility is Event.Started) {
                // Nothing is sent while queuedSource is null, and its key becomes the second
                // buildParams argument.
                fragment.queuedSource?.let { queuedSource ->
                    val params = fragment.viewModel.cmpApplicationVarsService.buildParams(null, queuedSource.key)
                    fragment.webView?.evaluateJavascript("lmd.updateApplicationVars(${JSONObject(params)})")
                }
            }
        }
    }
}
