/*
 * Parcelable pair of action name and action key for webview actions.
 */
package fr.torralio.editorial.features.article

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WebviewAction(val actionName: String, val actionKey: String) :
    Parcelable {

    override fun describeContents(): Int = 0
}
