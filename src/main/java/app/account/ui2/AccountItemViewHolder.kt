/*
 * Looks up an account row's chevron, content text, icon and divider views by id once, when the
 * holder is built. It keeps them together with the row's position and an extra-small content text
 * appearance style resource.
 */
package app.account.ui2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.account.ui.AccountAdapter
import com.google.android.material.textview.MaterialTextView
import com.fenrabex.fr.R

class AccountItemViewHolder(
    view: View,
    val itemPosition: Int,
) : AccountAdapter.AccountViewHolderBase(view) {

    val chevron: AppCompatImageView = view.findViewById(R.id.item_account_chevron)
    val content: MaterialTextView = view.findViewById(R.id.item_account_content)
    val icon: AppCompatImageView = view.findViewById(R.id.item_account_icon)
    val titleDivider: View = view.findViewById(R.id.item_account_title_divider)
    val textAppearanceRes = R.style.TextAppearance_Fenrabex_Account_Item_Content_XS
}
