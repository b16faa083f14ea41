/*
 * Holds the app version text view of the account list, found once at construction, and the style
 * id for its text, which this class never applies itself.
 */
package app.account.ui2

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.textview.MaterialTextView
import com.fenrabex.fr.R
import app.account.ui.AccountAdapter

@StabilityInferred(parameters = 0)
class AppVersionViewHolder(view: View) : AccountAdapter.AccountViewHolderBase(view) {
    val appVersion: MaterialTextView = view.findViewById(R.id.account_app_version)

    val appVersionTitleStyle = R.style.TextAppearance_Fenrabex_Account_App_Version_Title_XS
}
