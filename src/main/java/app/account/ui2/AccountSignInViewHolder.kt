/*
 * Holds direct references to the views of an account sign-in row, each looked up once when the
 * holder is built. It also keeps text appearance style ids, which it stores but does not apply.
 * The holder reads no data and changes no view state itself.
 */
package app.account.ui2

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.textview.MaterialTextView
import com.fenrabex.fr.R
import app.account.ui.AccountAdapter

@StabilityInferred(parameters = 0)
class AccountSignInViewHolder(view: View, val viewType: Int) : AccountAdapter.AccountViewHolderBase(view) {
    /**
     * Each lookup runs once per holder. The inflated layout must contain every id, because a null
     * result cannot be stored in these non-null properties.
     */
    val signBackground: View = view.findViewById(R.id.account_sign_background)
    val signIncentiveTitle: MaterialTextView = view.findViewById(R.id.account_sign_incentive_title)
    val signInButton: AppCompatButton = view.findViewById(R.id.account_sign_in_btn)
    val signUpButton: AppCompatButton = view.findViewById(R.id.account_sign_up_btn)
    val userPremiumBadge: AppCompatImageView = view.findViewById(R.id.account_user_premium_badge)
    val userStatus: MaterialTextView = view.findViewById(R.id.account_user_status)

    /**
     * These are plain style resource ids; nothing in this class applies them to the views.
     */
    val infoTitleStyle = R.style.TextAppearance_Fenrabex_Account_Info_Title_XS
    val userStatusStyle = R.style.TextAppearance_Fenrabex_Account_User_Status_XS
    val signButtonStyle = R.style.TextAppearance_Fenrabex_Account_Sign_Button_XS
    val signInverseButtonStyle = R.style.TextAppearance_Fenrabex_Account_Sign_Inverse_Button_XS
}
