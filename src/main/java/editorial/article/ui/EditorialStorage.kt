package editorial.article.ui

import fr.torralio.editorial.features.article.WebviewAction

/** Stores the webview actions the user has made. */
interface EditorialStorage {

    fun saveAction(action: WebviewAction?): Boolean

    /** Called when a newly saved action is handed on to the app, before the article reloads. */
    fun openWebviewAction()
}
