/*
 * Styles the shared toolbar for one screen: resolves background and title colours against the
 * night mode with resource fallbacks, installs the toolbar as the activity's action bar, then sets
 * title layout, account icon, separator and logo in sequence. The early returns make the order
 * matter: the PTV branch stops before the illustration and title steps, and a given illustration
 * stops before the plain title is set. Account state comes from the optional UserProfile, where
 * null reads as logged out for the icon but shows the separator.
 */
package app.toolbar

import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import colors.ColorResolver
import com.google.android.material.appbar.MaterialToolbar
import com.fenrabex.fr.R
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.utils.view.TlrToolbar
import fr.torralio.uikit.illustration.ReusableIllustrationView
import fr.torralio.foundation.element.ElementColor
import coil.ImageLoader
import sizing.FittingMode
import device.DeviceInfo.ContainerStyle
import app.utils.CommonUtils
import app.user2.UserProfile

/**
 * Binds the toolbar UI based on the selected [PageType] and optional content configuration.
 *
 * For [PageType.STANDALONE], the title is centered and the back navigation icon is shown.
 * For [PageType.PTV], the PTV logo is shown instead of the title.
 * Otherwise, when [reusableIllustrationConfiguration] is provided, logo is shown instead of text.
 */
object ToolbarBinder {
fun applyToolbarStyle(
    fragment: Fragment,
    baseToolbar: MaterialToolbar,
    toolbar: TlrToolbar,
    containerStyle: ContainerStyle,
    nightMode: String,
    imageLoader: ImageLoader,
    newTitle: String?,
    titleContentDescription: String?,
    backgroundColor: ElementColor?,
    titleColor: ElementColor?,
    reusableIllustrationConfiguration: ReusableIllustrationConfiguration?,
    toolbarStyle: PageType,
    accountViewModel: UserProfile?
) {
    // The title text doubles as the illustration's accessibility description when no explicit one
    // is given.
    val effectiveContentDescription = titleContentDescription ?: newTitle
    val resolvedBackgroundColor =
        backgroundColor?.let { ColorResolver.resolveColor(it, nightMode) }
            ?: ResourcesCompat.getColor(fragment.resources, R.color.toolbar_color, null)
    val resolvedTitleColor =
        titleColor?.let { ColorResolver.resolveColor(it, nightMode) }
            ?: ResourcesCompat.getColor(fragment.resources, R.color.text_primary_color, null)
    val isStandalone = toolbarStyle == PageType.STANDALONE
    // The account button shows for DEFAULT, STANDALONE and PTV; the separator only for DEFAULT and
    // PTV, never STANDALONE.
    val showAccountButton = toolbarStyle == PageType.DEFAULT || isStandalone || toolbarStyle == PageType.PTV
    val showSeparator = toolbarStyle == PageType.DEFAULT || toolbarStyle == PageType.PTV

    (fragment.activity as? AppCompatActivity)?.setSupportActionBar(toolbar)
    (fragment.activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
    (fragment.activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(isStandalone)

    toolbar.apply {
        this.containerStyle = containerStyle
        setBackgroundColor(resolvedBackgroundColor)
        titleView.setTextColor(resolvedTitleColor)
        if (isStandalone) {
            (titleView.layoutParams as? Toolbar.LayoutParams)?.gravity = Gravity.CENTER
            // Standalone titles are centred with 72dp of right padding only; other styles
            // start-align with 24dp left and 26dp right.
            titleView.setPadding(0, 0, CommonUtils.dpToPx(72), 0)
        } else {
            (titleView.layoutParams as? Toolbar.LayoutParams)?.gravity = Gravity.START
            titleView.setPadding(CommonUtils.dpToPx(24), 0, CommonUtils.dpToPx(26), 0)
        }
    }

    if (isStandalone) {
        baseToolbar.apply {
            setBackgroundColor(resolvedBackgroundColor)
            setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    // Each flag is false when accountViewModel is null, which picks the not-logged-in icon below.
    val isSubscriber = accountViewModel?.hasPremiumService() == true
    val hasAccess = accountViewModel?.hasAccess() == true
    val hasUserId = accountViewModel?.hasUserId() == true

    toolbar.accountButton.apply {
        // First match wins: a subscriber, or a user with access and a user id, gets the
        // subscription icon; a user id alone gets the logged-in icon.
        val drawable = when {
            isSubscriber -> R.drawable.ic_account_logged_in_with_subscription
            hasAccess && hasUserId -> R.drawable.ic_account_logged_in_with_subscription
            hasUserId -> R.drawable.ic_account_logged_in
            else -> R.drawable.ic_account_not_logged_in
        }
        setImageResource(drawable)
        isVisible = showAccountButton
    }

    toolbar.separatorView.apply {
        when {
            !showSeparator -> isVisible = false
            accountViewModel == null -> isVisible = true
            else -> isVisible = !isSubscriber && !hasAccess
        }
    }

    toolbar.ptvLogoView.apply {
        if (toolbarStyle == PageType.PTV) {
            isVisible = true
            toolbar.setTitleVisible(false)
            // apply is inline, so this return exits applyToolbarStyle itself, leaving the title
            // hidden and skipping the illustration.
            return
        } else {
            isVisible = false
        }
    }

    reusableIllustrationConfiguration?.let { config ->
        toolbar.apply {
            setTitleVisible(false)
            // The illustration is sized by height; its description falls back to a fixed logo
            // string when both texts are null.
            ReusableIllustrationView.bind(illustrationView, imageLoader, config, nightMode, FittingMode.HEIGHT)
            illustrationView.contentDescription =
                effectiveContentDescription ?: resources.getString(R.string.toolbar_logo_left_content_desc)
        }
        return
    }

    if (newTitle != null) {
        toolbar.setTitleVisible(true)
        toolbar.setTitle(newTitle)
    } else {
        toolbar.setTitleVisible(false)
    }
}
}
