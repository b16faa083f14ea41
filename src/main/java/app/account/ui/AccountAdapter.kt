/*
 * Turns a list of AccountItem models into the profile screen's rows. getItemViewType maps each
 * item class to one of five view types, onCreateViewHolder inflates the layout and holder for that
 * type, and onBindViewHolder casts the holder back by the item's class, so the three mappings must
 * change together. The adapter reads items directly; whoever edits that list must notify the
 * adapter, as RecyclerView does not watch it.
 */
package app.account.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.account.ui2.AccountItemViewHolder
import app.account.ui2.AccountTitleViewHolder
import app.account.ui2.AccountViewHolder
import app.account.ui2.AppVersionViewHolder
import app.account.ui2.InfoViewHolder
import com.fenrabex.fr.R
import device.DeviceInfo

/**
 * Rows of the profile screen: the user (or CANAL+ user) block, section titles, action rows, the sign-out row and the
 * app version.
 */
class AccountAdapter(
    val items: ArrayList<AccountItem>,
    val containerStyle: DeviceInfo.ContainerStyle,
) : RecyclerView.Adapter<AccountAdapter.AccountViewHolderBase>() {

    /**
     * Common base of the five holders, so one adapter type parameter covers them all; each bind
     * casts to the concrete holder.
     */
    abstract class AccountViewHolderBase(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Sealed, so the when blocks below need no else branch and a new item class does not compile
     * until each of them handles it.
     */
    sealed class AccountItem

    /** The block of a user signed in with CANAL+; [clickListener] opens its help. */
    class ProfileItem(val clickListener: View.OnClickListener) : AccountItem()

    /** The block of the user: name, e-mail, subscription, and the sign-in / subscribe / restore actions. */
    class ProfileDetailsItem(
        val userName: String?,
        val email: String?,
        val subscriptionActive: Boolean,
        val subscriptionTitle: CharSequence?,
        val subscriptionPayperview: String?,
        val isGooglePlayOnly: Boolean,
        val modifyPaySubClicked: View.OnClickListener,
        val manageSubClickListener: View.OnClickListener,
        val modifyPaySubBtnClickListener: View.OnClickListener,
        val restorePurchasesClickListener: View.OnClickListener,
    ) : AccountItem()

    class SectionTitleItem(val title: String) : AccountItem()

    /** A row; [icon] is a drawable resource, or -1 for none. */
    class ActionItem(val title: String, val icon: Int, val clickListener: View.OnClickListener) : AccountItem()

    /**
     * Uses the same row layout as ActionItem; its title is a fixed string resource instead of a
     * text.
     */
    class SignOutItem(val clickListener: View.OnClickListener) : AccountItem() {
        @StringRes
        val titleRes: Int = R.string.account_sign_out_btn
    }

    class AppVersionItem(val version: String) : AccountItem()

    override fun getItemCount(): Int = items.size

    /**
     * ActionItem and SignOutItem share TYPE_ITEM, so a holder made for one may be recycled for the
     * other.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ProfileItem -> TYPE_INFO
        is ProfileDetailsItem -> TYPE_PROFILE
        is SectionTitleItem -> TYPE_TITLE
        is ActionItem, is SignOutItem -> TYPE_ITEM
        is AppVersionItem -> TYPE_VERSION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolderBase {
        val inflater = LayoutInflater.from(parent.context)
        // TYPE_VERSION and any other value fall to the else branch, so an unknown type still gets
        // the app version holder.
        return when (viewType) {
            TYPE_INFO -> InfoViewHolder(inflater.inflate(R.layout.item_account_info, parent, false), viewType)
            TYPE_PROFILE -> AccountViewHolder(inflater.inflate(R.layout.item_account_profile, parent, false), viewType)
            TYPE_TITLE -> AccountTitleViewHolder(inflater.inflate(R.layout.item_account_title, parent, false), viewType)
            TYPE_ITEM -> AccountItemViewHolder(inflater.inflate(R.layout.item_account, parent, false), viewType)
            else -> AppVersionViewHolder(inflater.inflate(R.layout.item_account_app_version, parent, false))
        }
    }

    /**
     * Text appearances are set again on every bind, not only when the holder is created.
     */
    override fun onBindViewHolder(holder: AccountViewHolderBase, position: Int) {
        when (val item = items[position]) {
            is ProfileItem -> with(holder as InfoViewHolder) {
                infoTitle.setTextAppearance(infoTitleStyle)
                userStatus.setTextAppearance(userStatusStyle)
                infoMore.setTextAppearance(infoMoreTitleStyle)
                userPremiumBadge.setImageResource(R.drawable.ic_account_canal)
                infoMore.setOnClickListener(item.clickListener)
            }
            is ProfileDetailsItem -> with(holder as AccountViewHolder) {
                userName.setTextAppearance(userNameStyle)
                userMail.setTextAppearance(userMailStyle)
                userStatus.setTextAppearance(userStatusStyle)
                subscribeTitle.setTextAppearance(subscribeTitleStyle)
                restoreItem.setTextAppearance(itemContentStyle)
                signInButton.setTextAppearance(signButtonStyle)
                signUpButton.setTextAppearance(signInverseButtonStyle)
                val signedIn = item.userName != null || item.email != null
                userGroup.isVisible = signedIn
                userName.text = item.userName
                userMail.text = item.email
                // The premium badge needs both a signed-in user and an active subscription.
                userPremiumBadge.isVisible = signedIn && item.subscriptionActive
                signGroup.isVisible = !signedIn || item.isGooglePlayOnly
                signInButton.setOnClickListener(item.manageSubClickListener)
                signUpButton.setOnClickListener(item.modifyPaySubClicked)
                // The subscribe and restore blocks both hide while the subscription is active.
                subscribeGroup.isVisible = !item.subscriptionActive
                subscribeTitle.text = item.subscriptionTitle
                subscribeDescription.text = item.subscriptionPayperview
                subscribeButton.setOnClickListener(item.restorePurchasesClickListener)
                restoreGroup.isVisible = !item.subscriptionActive
                restoreItem.setOnClickListener(item.modifyPaySubBtnClickListener)
            }
            is SectionTitleItem -> with(holder as AccountTitleViewHolder) {
                title.setTextAppearance(textAppearanceRes)
                title.text = item.title
            }
            is ActionItem -> with(holder as AccountItemViewHolder) {
                content.setTextAppearance(textAppearanceRes)
                content.text = item.title
                // -1 means no icon: the view is hidden and setImageResource is never called with
                // -1.
                icon.isVisible = item.icon != -1
                if (item.icon != -1) icon.setImageResource(item.icon)
                // Set on each bind because a recycled holder may come from a SignOutItem, which
                // hides the chevron.
                chevron.isVisible = true
                itemView.setOnClickListener(item.clickListener)
            }
            is SignOutItem -> with(holder as AccountItemViewHolder) {
                content.setTextAppearance(textAppearanceRes)
                content.setText(item.titleRes)
                // Hidden here for the same reason: the holder may have shown an ActionItem's icon
                // and chevron before.
                icon.isVisible = false
                chevron.isVisible = false
                itemView.setOnClickListener(item.clickListener)
            }
            is AppVersionItem -> with(holder as AppVersionViewHolder) {
                appVersion.setTextAppearance(appVersionTitleStyle)
                appVersion.text = item.version
            }
        }
    }

    /**
     * View type ids; they only need to be distinct and to match the cases in onCreateViewHolder.
     */
    private companion object {
        const val TYPE_INFO = 0
        const val TYPE_PROFILE = 1
        const val TYPE_TITLE = 2
        const val TYPE_ITEM = 3
        const val TYPE_VERSION = 4
    }
}
