/*
 * Profile rows as objects, each carrying a layout resource and filling an inflated view of it in
 * bind. Header and subscription rows both use item_account_profile, and menu and link rows both
 * use item_account. Because the adapter takes its view type from layoutId, rows with the same
 * layout can receive each other's recycled views.
 */
package app.mobile.client.features.account.ui.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenrabex.fr.R

// Written from their caller (the old ProfileFragment): the profile's rows, each bound to the row layout it names
// (the tree's account rows).
abstract class ProfileItem(val layoutId: Int) {
    /**
     * Receives the root view inflated from layoutId and looks up its children by id on every bind.
     */
    abstract fun bind(view: View)
}

class ProfileHeaderItem(
    val email: String,
    val subscriber: Boolean,
    val userStatus: String?,
    val profilePictureUrl: String?,
    val settingsButton: String?,
    val isLogged: Boolean,
    val onSignIn: View.OnClickListener,
    val onSignUp: View.OnClickListener,
    val onRestore: View.OnClickListener,
    val onSubscribe: View.OnClickListener,
    val onSubscribeSignIn: View.OnClickListener,
    val onSubscribeSignUp: View.OnClickListener
) : ProfileItem(R.layout.item_account_profile) {
    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.account_user_mail).text = email
        view.findViewById<TextView>(R.id.account_user_status).text = userStatus
        // isLogged shows the user block and hides the sign-in block, or the reverse. A subscriber
        // never sees the subscribe block.
        view.findViewById<View>(R.id.account_user_group).visibility = if (isLogged) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.account_sign_group).visibility = if (isLogged) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.account_subscribe_group).visibility = if (subscriber) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.account_subscribe_btn).apply {
            // A null settingsButton leaves the button's current text in place.
            settingsButton?.let { text = it }
            setOnClickListener(onSubscribe)
        }
        view.findViewById<View>(R.id.account_sign_in_btn).setOnClickListener(onSignIn)
        view.findViewById<View>(R.id.account_sign_up_btn).setOnClickListener(onSignUp)
        view.findViewById<View>(R.id.account_restore_item).setOnClickListener(onRestore)
    }
}

/**
 * Reuses the header layout but hides the user, sign-in and restore blocks, leaving only the
 * subscribe block, whose button gets the listener.
 */
class ProfileSubscriptionItem(val listener: View.OnClickListener) : ProfileItem(R.layout.item_account_profile) {
    override fun bind(view: View) {
        view.findViewById<View>(R.id.account_user_group).visibility = View.GONE
        view.findViewById<View>(R.id.account_sign_group).visibility = View.GONE
        view.findViewById<View>(R.id.account_restore_group).visibility = View.GONE
        view.findViewById<View>(R.id.account_subscribe_group).visibility = View.VISIBLE
        view.findViewById<View>(R.id.account_subscribe_btn).setOnClickListener(listener)
    }
}

class ProfileMenuItem(
    val title: String,
    val icon: Int,
    val logo: Map<String, String>,
    val listener: View.OnClickListener
) : ProfileItem(R.layout.item_account) {
    /**
     * The listener goes on the whole row, not on the icon or the text.
     */
    override fun bind(view: View) {
        view.findViewById<ImageView>(R.id.item_account_icon).setImageResource(icon)
        view.findViewById<TextView>(R.id.item_account_content).text = title
        view.setOnClickListener(listener)
    }
}

class ProfileLinkItem(
    val title: String,
    val subtitle: String?,
    val icon: Int,
    val listener: View.OnClickListener
) : ProfileItem(R.layout.item_account) {
    override fun bind(view: View) {
        view.findViewById<ImageView>(R.id.item_account_icon).setImageResource(icon)
        // A subtitle goes on a second line: "Help" with "FAQ" shows as two lines, and a null
        // subtitle leaves just the title.
        view.findViewById<TextView>(R.id.item_account_content).text = listOfNotNull(title, subtitle).joinToString("\n")
        view.setOnClickListener(listener)
    }
}

/**
 * A title-only row on item_account_title, clickable as a whole.
 */
class ProfileTextItem(val title: String, val listener: View.OnClickListener) : ProfileItem(R.layout.item_account_title) {
    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.item_account_title).text = title
        view.setOnClickListener(listener)
    }
}
