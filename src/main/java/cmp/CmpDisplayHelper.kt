/*
 * Declares how the consent screen is shown and dismissed from a FragmentActivity, how callers
 * check whether it should show or is showing, how its parameters are opened and how CmpObserver
 * instances are registered.
 */
package cmp

import androidx.fragment.app.FragmentActivity
import app.cmp.CmpDialogFragment
import keyvalue.KeyValue

/** Shows the consent management screen and notifies its observers. */
interface CmpDisplayHelper {

    fun addObserver(observer: CmpObserver)

    fun removeObserver(observer: CmpObserver)

    fun showCmp(activity: FragmentActivity)

    fun shouldShowCmp(): Boolean

    fun dismissCmp(activity: FragmentActivity?, fragment: CmpDialogFragment)

    fun isCmpDisplayed(activity: FragmentActivity): Boolean

    fun showParameters(activity: FragmentActivity, source: KeyValue?)
}
