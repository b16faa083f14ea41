/*
 * Builds the account screen as a flat list of rows in a RecyclerView: a profile header, section
 * titles, action rows and an app version line, all held in `items` and drawn by `AccountAdapter`.
 * Injection and the host cast happen in `onAttach`. `onStart` takes any navigation info from the
 * arguments and then strips it. `onViewCreated` wires the views, gets a `SubscriptionViewModel`
 * built with this fragment, observes three LiveData streams through `ObserverWrapper`, rebuilds
 * `items` and posts the first signed-in state. `createProfileItem` picks between a compact profile
 * row and a detailed subscription row based on the current user.
 */
package app.account.ui

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.UserAuthService
import app.auth.UserInfoService
import app.base.LayoutFragment
import app.deeplink.AppNavigator
import app.utils.CommonUtils
import app.source.TrackingEvent
import app.subscription.SubscriptionService2
import app.subscription.ui.SubscriptionViewModel
import app.subscription.ui.SubscriptionViewModelFactory
import app.uistate.UiState
import app.user2.UserProfile
import keyvalue.KeyValue
import app.utils2.AppInfo
import app.ui.clicklisteners.ActionClickListener
import app.ui.clicklisteners.FragmentClickListener
import app.ui.clicklisteners.MultiActionClickListener
import app.ui.clicklisteners.RecyclerClickListener
import analytics2.Analytics
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import cmp.CmpDisplayHelper
import dagger.android.support.AndroidSupportInjection
import com.batch.android.f0.NavigationClickListener
import com.batch.android.f0.RedactionAndLegalClickListener
import com.batch.android.f0.SettingsClickListener
import com.batch.android.f0.TtsAndLinkClickListener
import com.batch.android.k.j_2 as ClickAction
import com.batch.android.handlers.ClickCallback
import com.batch.android.k.l_2 as ClickHandler
import com.google.android.material.appbar.MaterialToolbar
import com.pspdfkit.internal.ItemClickAction
import com.pspdfkit.internal.UrlClickAction
import com.fenrabex.fr.R
import com.fenrabex.fr.features.configuration.model.Conf
import device.DeviceInfo
import fr.torralio.cmp.R as CmpR
import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import fr.torralio.foundation.visibility.AppVisibilityHelper
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import java.util.Locale
import javax.inject.Inject
import launch.AppLaunchInfoHelper
import text.style.StyleTypefaceSpan
import handlers.SsoActions as MainNavigator
import ui.handler.OnClickDispatcher

class ProfileFragment : LayoutFragment(), ContentProvider, ContentSectionHolder {

    /**
     * These lateinit fields are filled by `AndroidSupportInjection.inject` in `onAttach`; reading
     * one earlier throws `UninitializedPropertyAccessException`.
     */
    @Inject
    lateinit var confManager: ConfManager<Conf>

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var cmpDisplayHelper: CmpDisplayHelper

    @Inject
    lateinit var userInfoService: UserInfoService

    @Inject
    lateinit var userAuthService: UserAuthService

    @Inject
    lateinit var subscriptionService: SubscriptionService2

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var appLaunchInfoHelper: AppLaunchInfoHelper

    @Inject
    lateinit var appVisibilityHelper: AppVisibilityHelper

    @Inject
    internal lateinit var deviceInfo: DeviceInfo

    /**
     * Set through `setNavigationInfo`, including from `onStart`, and read back by the
     * `navigationInfo` getter; it stays null until something sets it.
     */
    private var sectionNavigationInfo: KeyValue? = null

    private var mainNavigator: MainNavigator? = null

    /**
     * Null until `onViewCreated` builds it, so every use goes through safe calls.
     */
    internal var viewModel: SubscriptionViewModel? = null

    internal var adapter: AccountAdapter? = null

    /**
     * The same list instance is handed to `AccountAdapter`, so the adapter shows whatever is added
     * here once it is notified of the change.
     */
    internal val items = ArrayList<AccountAdapter.AccountItem>()

    /**
     * View references are assigned in `onViewCreated` and read with safe calls because they are
     * nullable.
     */
    internal var container: LinearLayout? = null
    private var toolbar: MaterialToolbar? = null
    private var recyclerView: RecyclerView? = null
    internal var progressRestoreView: FrameLayout? = null
    private var accountTitleView: TextView? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_profile
    }

    /**
     * Always returns the `PROFILE` tracking key, whatever `setNavigationInfo` has stored.
     */
    override val defaultNavigationInfo: KeyValue
        get() = TrackingEvent.PROFILE

    override fun setNavigationInfo(navigationInfo: KeyValue?) {
        sectionNavigationInfo = navigationInfo
    }

    override val navigationInfo: KeyValue?
        get() = sectionNavigationInfo

    /**
     * Injection runs before `super.onAttach` so the injected fields are ready for the rest of the
     * lifecycle; a host that cannot be cast fails fast with an `IllegalArgumentException` naming
     * the context.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        mainNavigator = try {
            context as MainNavigator
        } catch (e: ClassCastException) {
            throw IllegalArgumentException("Parent $context must implement MainNavigator")
        }
    }

    /**
     * When the arguments carry a `NavigationInfo`, it is converted by `CommonUtils.toDestination`
     * and stored. The argument is then overwritten with a copy that keeps only the deeplink, minus
     * its opening mode, and nulls the other two fields, so a later `onStart` sees only this
     * reduced info.
     */
    override fun onStart() {
        super.onStart()
        arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")?.let { navigationInfo ->
            CommonUtils.toDestination(navigationInfo).let {
                setNavigationInfo(it)
            }
            arguments?.putParcelable(
                "lmd_navigation_controller_arg_navigation_info",
                NavigationInfo(navigationInfo.deeplinkInfo?.let { DeeplinkInfo.copyWithoutOpeningMode(it) }, null, null)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        accountTitleView = view.findViewById(R.id.account_title)
        progressRestoreView = view.findViewById(R.id.progress_restore)
        recyclerView = view.findViewById(R.id.profile_recycler_view)
        toolbar = view.findViewById(R.id.toolbar)
        container = view.findViewById(CmpR.id.container)

        // Whatever `checkScreenSize` resolves, the title always ends up with the XS text
        // appearance.
        accountTitleView?.setText(R.string.account_title)
        accountTitleView?.let {
            checkScreenSize()
            it.setTextAppearance(R.style.TextAppearance_Fenrabex_Account_Title_XS)
        }

        // The adapter shares `items` and gets the container style from `deviceInfo` for the
        // current context.
        adapter = AccountAdapter(items, deviceInfo.containerStyle(requireContext()))
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.itemAnimator = DefaultItemAnimator()

        toolbar?.setNavigationOnClickListener { appNavigator.navigateBack() }

        recyclerView?.adapter = adapter

        // The provider is scoped to this fragment, so an existing `SubscriptionViewModel` is
        // reused and the factory is only called when none exists yet.
        viewModel = ViewModelProvider(
            this,
            SubscriptionViewModelFactory(
                userInfoService,
                userAuthService,
                subscriptionService,
                analytics,
                appLaunchInfoHelper,
                appVisibilityHelper,
                this
            )
        )[SubscriptionViewModel::class.java]

        // Observers are tied to `viewLifecycleOwner`, so they are removed when the view is
        // destroyed. This avoids stacking duplicates if the view is recreated.
        viewModel?.userLiveData?.observe(
            viewLifecycleOwner,
            ObserverWrapper(SignOutItemUpdater(this))
        )
        viewModel?.profileLiveData?.observe(
            viewLifecycleOwner,
            ObserverWrapper(ContentStateObserver(this))
        )
        viewModel?.uiStateLiveData?.observe(
            viewLifecycleOwner,
            ObserverWrapper(EventObserver(this))
        )

        // A single snapshot of the current user, used only to build the header row.
        val userProfile = viewModel?.userInfoService?.currentUser()

        // The list is cleared because `onViewCreated` can run again on the same instance, and the
        // old rows would otherwise be duplicated.
        items.clear()

        val profileAboItem = createProfileItem(userProfile)
        items.add(profileAboItem)

        val title = getString(R.string.account_section_title)
        items.add(AccountAdapter.SectionTitleItem(title))

        // Rows appear in insertion order: header, section title, notifications, other-services
        // title, FAQ, rate, contact, optional personal data, cookies, privacy policy, legal
        // notice, OSS and version. The rows after this one pass -1 instead of a drawable id.
        val notification = getString(R.string.account_notification)
        items.add(
            AccountAdapter.ActionItem(
                title = notification,
                icon = R.drawable.ic_account_notification,
                clickListener = OnClickDispatcher(this, 2)
            )
        )

        val autreTitle = getString(R.string.account_other_services_title)
        items.add(AccountAdapter.SectionTitleItem(autreTitle))

        val title1 = getString(R.string.account_faq)
        items.add(
            AccountAdapter.ActionItem(
                title = title1,
                icon = -1,
                clickListener = ClickAction(this, 3)
            )
        )

        val title2 = getString(R.string.account_rate)
        items.add(
            AccountAdapter.ActionItem(
                title = title2,
                icon = -1,
                clickListener = ClickCallback(this, 1)
            )
        )

        val title3 = getString(R.string.account_contact_us)
        items.add(
            AccountAdapter.ActionItem(
                title = title3,
                icon = -1,
                clickListener = ClickHandler(this, 3)
            )
        )

        // This row is added only when the current configuration has a non-null personal data
        // contact URL, and that URL is passed to its click action.
        confManager.getCurrentConf().application?.urls?.personalDataContact?.let { personalDataUrl ->
            val title4 = getString(R.string.account_handle_private_data)
            items.add(
                AccountAdapter.ActionItem(
                    title = title4,
                    icon = -1,
                    clickListener = UrlClickAction(2, this, personalDataUrl)
                )
            )
        }

        val title5 = getString(R.string.account_handle_cookies)
        items.add(
            AccountAdapter.ActionItem(
                title = title5,
                icon = -1,
                clickListener = ItemClickAction(this, 4)
            )
        )

        val title6 = getString(R.string.account_privacy_policy)
        items.add(
            AccountAdapter.ActionItem(
                title = title6,
                icon = -1,
                clickListener = TtsAndLinkClickListener(this, 2)
            )
        )

        val title7 = getString(R.string.account_legal_notice)
        items.add(
            AccountAdapter.ActionItem(
                title = title7,
                icon = -1,
                clickListener = RedactionAndLegalClickListener(this, 2)
            )
        )

        val title8 = resources.getString(R.string.profile_oss)
        items.add(
            AccountAdapter.ActionItem(
                title = title8,
                icon = -1,
                clickListener = MultiActionClickListener(this, 3)
            )
        )

        AppInfo.osVersion

        // `build` stays 0 if the package lookup fails. `build % 10000` keeps the last four digits,
        // so version "5.2" with versionCode 1234567 gives "5.2 (4567)" inside the formatted
        // string.
        val version = AppInfo.getAppVersionNumber(requireContext())
        var build = 0
        try {
            val packageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
            build = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            // Do nothing
        }
        val version2 = getString(R.string.account_app_version, version + " (" + build % 10000 + ")")
        items.add(AccountAdapter.AppVersionItem(version2))

        // A single full refresh is sent after the list has been rebuilt.
        adapter?.notifyDataSetChanged()

        // Posts `Content` when the current user has a user id and `Empty` otherwise, including
        // when there is no user. `postValue` delivers the value later on the main thread to the
        // observer registered above.
        val userConnectedLiveData = viewModel?.userLiveData
        val userInfoService = viewModel?.userInfoService
        if (userInfoService?.currentUser()?.hasUserId() == true) {
            userConnectedLiveData?.postValue(UiState.Content.instance)
        } else {
            userConnectedLiveData?.postValue(UiState.Empty.instance)
        }

    }

    /**
     * A user with a non-null `canalId` gets a `ProfileItem` with one navigation listener. Any
     * other user, including a null profile, gets a `ProfileDetailsItem` built from the profile and
     * the subscription settings.
     */
    fun createProfileItem(userProfile: UserProfile?): AccountAdapter.AccountItem {

        if (userProfile?.canalId != null) {
            return AccountAdapter.ProfileItem(
                NavigationClickListener(
                    this,
                    5
                )
            )
        } else {
            val isGooglePlayOnly = viewModel?.userInfoService?.currentUser()?.isGooglePlayOnly() ?: false
            // Names are lowercased with `Locale.ROOT` and their first character is title-cased, so
            // "DUPONT" becomes "Dupont".
            val lastName: String? =
                userProfile?.lastName?.lowercase(Locale.ROOT)?.replaceFirstChar { it.titlecase() }
            val firstName: String? =
                userProfile?.firstName?.lowercase(Locale.ROOT)?.replaceFirstChar { it.titlecase() }


            // Traced results: first "Jean" and last "Dupont" give "Jean Dupont". "Jean" with a
            // null or empty last name gives "Jean". A null first name with "Dupont" falls through
            // to the final branch and gives "Dupont". Both null or blank give null.
            val userNameFull: String? = if (!firstName.isNullOrBlank() || !lastName.isNullOrBlank()) {
                if (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
                    "$firstName $lastName"
                } else if (!firstName.isNullOrBlank() || lastName.isNullOrEmpty()) {
                    if ((lastName.isNullOrBlank() && !firstName.isNullOrEmpty())) {
                        firstName
                    } else null
                } else lastName
            } else null

            // The configuration is read through `getCurrentConf()` at each use rather than once.
            val subscriptionPayperview = confManager.getCurrentConf().subscription?.settings?.descriptionText
            val email: String? = userProfile?.email

            // A null profile leaves `hasAccess` null, which becomes false when the item is built.
            val hasAccess: Boolean? = userProfile?.hasAccess()

            val titleText = confManager.getCurrentConf().subscription?.settings?.titleText

            val boldRanges = confManager.getCurrentConf().subscription?.settings?.titleTextBoldRanges ?: emptyList()

            // Each entry in `boldRanges` is a substring, and only its first occurrence (`indexOf`)
            // is styled; entries not found are skipped. For "Abonnement Premium actif" with
            // ["Premium"], the spans cover 11 to 18. Without a non-blank title the subscription
            // title is null.
            val userName =
                if (!titleText.isNullOrBlank()) {
                    val ctx = requireContext()
                    checkScreenSize()

                    val text =
                        SpannableStringBuilder(titleText)

                    boldRanges.forEach { range ->
                        val start = text.indexOf(range)
                        if (start != -1) {
                            text.setSpan(
                                TextAppearanceSpan(ctx, R.style.TextAppearance_Fenrabex_Account_Title_XS),
                                start,
                                start + range.length,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            // The font is loaded once per matched range and falls back to
                            // `Typeface.DEFAULT_BOLD` when `getFont` returns null.
                            val boldTypeface = ResourcesCompat.getFont(ctx, R.font.graphik_compact_semibold) ?: Typeface.DEFAULT_BOLD
                            text.setSpan(
                                StyleTypefaceSpan(boldTypeface),
                                start,
                                start + range.length,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    }
                    text
                } else null

            // Each listener is bound to this fragment together with the number passed alongside
            // it.
            val modifyPaySubClicked = ActionClickListener(this, 3)
            val manageSubbscriptionClickListener = FragmentClickListener(this, 2)
            val modifyPaySubBtnClickListener = RecyclerClickListener(this, 2)
            val restorePurchasesClickListener = SettingsClickListener(this, 3)


            return AccountAdapter.ProfileDetailsItem(
                userName = userNameFull,
                email = email,
                subscriptionActive = hasAccess ?: false,
                subscriptionTitle = userName,
                subscriptionPayperview = subscriptionPayperview,
                isGooglePlayOnly = isGooglePlayOnly,
                modifyPaySubClicked = modifyPaySubClicked,
                manageSubClickListener = manageSubbscriptionClickListener,
                modifyPaySubBtnClickListener = modifyPaySubBtnClickListener,
                restorePurchasesClickListener = restorePurchasesClickListener
            )

        }
    }

    // Resolves the container style; every size uses the XS title appearance.
    fun checkScreenSize() {
        when(deviceInfo.containerStyle(requireContext())){
            DeviceInfo.ContainerStyle.XS,
            DeviceInfo.ContainerStyle.S,
            DeviceInfo.ContainerStyle.M,
            DeviceInfo.ContainerStyle.L,
            DeviceInfo.ContainerStyle.XL -> {}
        }
    }

    /**
     * The `Observer` behaviour is delegated to a SAM-converted `Observer` around `function`.
     * `FunctionAdapter` exposes that function, so two wrappers of the same function instance
     * compare equal and hash alike.
     */
    class ObserverWrapper<T>(private val function: (T) -> Unit) : Observer<T> by Observer(function), FunctionAdapter {

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Equality holds for any `Observer` that is also a `FunctionAdapter` whose delegate equals
         * this wrapper's function.
         */
        override fun equals(other: Any?): Boolean =
            (this === other) || (other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate())

        override fun hashCode(): Int = function.hashCode()
    }
}
