package com.fenrabex.fr.application.services

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import fr.torralio.foundation.visibility.AppLifecycleListener

/**
 * AppWorkflowManager is the manager of the workflow of the application.
 * The workflow should run when the MainActivity is resumed.
 * It checks if :
 * - an update is required or available.
 * - the CMP should be displayed.
 * - a splashscreen advertising (rallatro) is available.
 * - a message should be displayed.
 */
interface AppWorkflowManager : AppLifecycleListener, LifecycleOwner {

    /**
     * Boolean to remember if we open the app from a push, an universal link or a deeplink.
     */
    var isOpenSincePushAndDeeplinkAndUniversalLink: Boolean

    /**
     * When open an article from a push we want to check the rules (cmp, etc ..) after the article has been closed
     */
    fun checkRulesOnArticleOpenFromPush()
    fun close(fragment: Fragment?)
}
