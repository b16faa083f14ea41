/*
 * Caches the views of the signed-in account row so they can be reached without repeated lookups.
 * The row has a user section, a subscribe section, a restore item and sign buttons, and each
 * section is also exposed through a ConstraintLayout Group. Setting a Group's visibility applies
 * to all its referenced views, which lets callers show or hide a whole section at once. Text
 * appearance style ids are kept alongside but are not applied here, and the holder changes no view
 * state itself.
 */
package app.account.ui2

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.Group
import com.google.android.material.textview.MaterialTextView
import com.fenrabex.fr.R
import app.account.ui.AccountAdapter

@StabilityInferred(parameters = 0)
class AccountViewHolder(view: View, val viewType: Int) : AccountAdapter.AccountViewHolderBase(view) {
    /**
     * Lookups run once at construction. Every id must exist in the inflated layout, since a null
     * result cannot be held by these non-null properties.
     */
    val userGroup: Group = view.findViewById(R.id.account_user_group)
    val userPremiumBadge: AppCompatImageView = view.findViewById(R.id.account_user_premium_badge)
    val userName: MaterialTextView = view.findViewById(R.id.account_user_name)
    val userMail: MaterialTextView = view.findViewById(R.id.account_user_mail)
    val userStatus: MaterialTextView = view.findViewById(R.id.account_user_status)
    val userSectionEndSeparator: View = view.findViewById(R.id.account_user_section_end_separator)
    /**
     * The Group controls the subscribe section as a whole. Its member views are listed separately
     * after it so their text and images can be set one by one.
     */
    val subscribeGroup: Group = view.findViewById(R.id.account_subscribe_group)
    val subscribeBackground: View = view.findViewById(R.id.account_subscribe_background)
    val subscribePremiumBadge: AppCompatImageView = view.findViewById(R.id.account_subscribe_premium_badge)
    val subscribeTitle: MaterialTextView = view.findViewById(R.id.account_subscribe_title)
    val subscribeDescription: MaterialTextView = view.findViewById(R.id.account_subscribe_description)
    val subscribeButton: AppCompatButton = view.findViewById(R.id.account_subscribe_btn)
    val restoreGroup: Group = view.findViewById(R.id.account_restore_group)
    val restoreItem: MaterialTextView = view.findViewById(R.id.account_restore_item)
    val restoreItemChevron: AppCompatImageView = view.findViewById(R.id.account_restore_item_chevron)
    val restoreItemSeparator: View = view.findViewById(R.id.account_restore_item_separator)
    val signGroup: Group = view.findViewById(R.id.account_sign_group)
    val signInButton: AppCompatButton = view.findViewById(R.id.account_sign_in_btn)
    val signUpButton: AppCompatButton = view.findViewById(R.id.account_sign_up_btn)

    /**
     * These are style resource ids only. Shared names such as signButtonStyle point at the same
     * resources that the other account holders store.
     */
    val subscribeTitleStyle = R.style.TextAppearance_Fenrabex_Account_Subscribe_Title_XS
    val signButtonStyle = R.style.TextAppearance_Fenrabex_Account_Sign_Button_XS
    val signInverseButtonStyle = R.style.TextAppearance_Fenrabex_Account_Sign_Inverse_Button_XS
    val itemContentStyle = R.style.TextAppearance_Fenrabex_Account_Item_Content_XS
    val userNameStyle = R.style.TextAppearance_Fenrabex_Account_User_Name_XS
    val userMailStyle = R.style.TextAppearance_Fenrabex_Account_User_Mail_XS
    val userStatusStyle = R.style.TextAppearance_Fenrabex_Account_User_Status_XS
}
