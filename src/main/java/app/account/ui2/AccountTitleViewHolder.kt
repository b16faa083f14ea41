/*
 * Looks up an account title row's title text and divider views by id once, when the holder is
 * built. It keeps them with the row's position and an extra-small title text appearance style
 * resource.
 */
package app.account.ui2

import android.view.View
import app.account.ui.AccountAdapter
import com.google.android.material.textview.MaterialTextView
import com.fenrabex.fr.R

class AccountTitleViewHolder(
    view: View,
    val itemPosition: Int,
) : AccountAdapter.AccountViewHolderBase(view) {

    val title: MaterialTextView = view.findViewById(R.id.item_account_title)
    val titleDivider: View = view.findViewById(R.id.item_account_title_divider)
    val textAppearanceRes = R.style.TextAppearance_Fenrabex_Account_Item_Title_XS
}
