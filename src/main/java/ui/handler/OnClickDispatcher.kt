/*
 * Routes a view click to one of four actions chosen by the integer action code, casting target to
 * the type that action expects. Code 0 dismisses a snackbar, 1 opens the sign-in web URL from the
 * current configuration, 2 logs an analytics event and then opens notification settings, and any
 * other code cycles the lightbox article font size. The font cycle reads and writes the
 * "pref_fontsize" entry in the "ds-prefs" preferences, reloads the current page's template on a
 * new thread, and then refreshes the pager after a delay.
 */
package ui.handler

import account.signin.SignUpFragment
import analytics4.NotificationsSettingsDisplayEvent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import app.account.ui.ProfileFragment
import app.article.ArticleTemplateLoader
import app.deeplink.NavigationMode
import app.lightbox.ArticleLightBoxFragment
import app.lightbox.pager.PageRefreshRunnable
import app.source.TrackingEvent
import com.android.billingclient.api.k0_2
import com.google.android.material.snackbar.Snackbar
import com.fenrabex.fr.R
import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils
import device.DeviceInfo
import fragment.visibility.TagAnalyticsEvent

/**
 * The action code must match the runtime type of target, since each branch casts it without a
 * check and a mismatch throws ClassCastException on click.
 */
class OnClickDispatcher(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> (target as Snackbar).dismiss()
            1 -> {
                val fragment = target as SignUpFragment
                // Reading the helper fails fast when it has not been injected yet
                fragment.signUpRepository
                val activity = fragment.requireActivity()
                // A null at user, appleSignin or webUrl leaves uri null, and the click then does
                // nothing.
                val uri = fragment.confManager.getCurrentConf().user
                    ?.appleSignin?.webUrl?.let { Uri.parse(it) }
                if (uri != null) activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            2 -> {
                val fragment = target as ProfileFragment
                // When viewModel is null the analytics event is skipped, but navigation still
                // happens.
                fragment.viewModel?.trackTagEvent(
                    TagAnalyticsEvent(NotificationsSettingsDisplayEvent(), TrackingEvent.PROFILE)
                )
                fragment.appNavigator.openNotificationSettings(NavigationMode.STANDALONE)
            }
            else -> {
                val fragment = target as ArticleLightBoxFragment
                val context = fragment.requireContext()
                val fontSizes = k0_2.b(context)
                // The stored size is read as an int, with the first entry of the tablet or phone
                // size array as its default.
                val fontSize = if (ReplicaUtils.isTablet(context)) {
                    val stringArray = context.resources.getStringArray(R.array.font_size_array_tablet)
                    context.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE)
                        .getInt("pref_fontsize", stringArray[0].toInt())
                } else {
                    val stringArray = context.resources.getStringArray(R.array.font_size_array_phone)
                    context.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE)
                        .getInt("pref_fontsize", stringArray[0].toInt())
                }
                // The index stays 0 when the stored size matches no entry in the list from k0_2.b,
                // so the next size chosen is the second entry.
                var index = 0
                if (fontSizes != null && fontSizes.isNotEmpty()) {
                    for (i in fontSizes.indices) {
                        val size = fontSizes[i]
                        // Entries are compared as strings against the stored int, ignoring case.
                        if (size != null && size.equals(fontSize.toString(), ignoreCase = true)) {
                            index = i
                            break
                        }
                    }
                }
                // Move on to the next size, starting over after the last one
                val nextIndex = (index + 1) % k0_2.b(context).size
                val nextFontSizes = k0_2.b(context)
                // With three sizes and the stored one at index 2, (2 + 1) % 3 gives 0, so the
                // first size is chosen.
                val nextFontSize = if (nextIndex < nextFontSizes.size) {
                    nextFontSizes[nextIndex].toInt()
                } else if (ReplicaUtils.isTablet(context)) {
                    val stringArray = context.resources.getStringArray(R.array.font_size_array_tablet)
                    context.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE)
                        .getInt("pref_fontsize", stringArray[0].toInt())
                } else {
                    val stringArray = context.resources.getStringArray(R.array.font_size_array_phone)
                    context.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE)
                        .getInt("pref_fontsize", stringArray[0].toInt())
                }
                context.getSharedPreferences("ds-prefs", Context.MODE_PRIVATE).edit().putInt("pref_fontsize", nextFontSize).apply()
                val adapter = fragment.pagerAdapter
                val currentItem = fragment.binding.viewPager.currentItem
                // The cache is looked up by the pager's current position, so only the visible page
                // is reloaded.
                val templateLoader = adapter.cache[currentItem]
                Thread(ArticleTemplateLoader(templateLoader)).start()
                // The refresh runs 300 ms later on the looper of the thread that handled the
                // click, whether or not the loader thread has finished.
                Handler().postDelayed(PageRefreshRunnable(adapter, currentItem), 300L)
            }
        }
    }
}
