/*
 * Caches the views of an account info row: its background, title, premium badge, user status and a
 * "more" text. Each view is found once when the holder is built. Three text appearance style ids
 * are stored with them, and binding code outside this class has to apply them.
 */
package app.account.ui2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.textview.MaterialTextView
import com.fenrabex.fr.R
import app.account.ui.AccountAdapter

@StabilityInferred(parameters = 0)
class InfoViewHolder(view: View, val viewType: Int) : AccountAdapter.AccountViewHolderBase(view) {
    val infoBackground: View = view.findViewById(R.id.account_info_background)
    val infoTitle: MaterialTextView = view.findViewById(R.id.account_info_title)
    val userPremiumBadge: AppCompatImageView = view.findViewById(R.id.account_user_premium_badge)
    val userStatus: MaterialTextView = view.findViewById(R.id.account_user_status)
    /**
     * A missing id makes construction fail, since every one of these properties is non-null.
     */
    val infoMore: MaterialTextView = view.findViewById(R.id.account_info_more)

    val infoTitleStyle = R.style.TextAppearance_Fenrabex_Account_Info_Title_XS
    val userStatusStyle = R.style.TextAppearance_Fenrabex_Account_User_Status_XS
    val infoMoreTitleStyle = R.style.TextAppearance_Fenrabex_Account_Info_More_Title_XS
}
