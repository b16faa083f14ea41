/*
 * Wraps a single preference button found in the item view at construction. It keeps the same sign
 * button style id that the other account holders store.
 */
package app.account.ui2

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.compose.runtime.internal.StabilityInferred
import com.fenrabex.fr.R
import app.account.ui.AccountAdapter

@StabilityInferred(parameters = 0)
class PreferenceViewHolder(view: View, val viewType: Int) : AccountAdapter.AccountViewHolderBase(view) {
    val preferenceButton: AppCompatButton = view.findViewById(R.id.account_preference_btn)
    val signButtonStyle = R.style.TextAppearance_Fenrabex_Account_Sign_Button_XS
}
