package kh

import javax.inject.Inject

/**
 * Service of the JavaScript run in the web views, injected into the main activity's [app.viewmodel.ConfViewModel].
 * Its callers only pass it along: no member is called on it.
 */
class WebviewJavascriptService @Inject constructor()
