/*
 * Builds the account profile screen as a RecyclerView list: a header row chosen from the current
 * user, an optional pass row when configuration enables it, then fixed link and text rows. Most
 * row clicks go through the hosting AccountActivity's navigator, while login and signup go through
 * AppInjector. Dependencies are injected in onAttach, and the host is kept as listener.
 * onViewCreated then obtains ProfileViewModel, wires its logout and restore LiveData, fills the
 * sections list that ProfileAdapter displays, and attaches the adapter. Each user change sets
 * RestoreDoneState, whose observer hides the restore spinner, refreshes the view model and
 * rebuilds row 0.
 */
package com.fenrabex.fr.features.account.ui.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.mobile.client.core.navigation.NavigationSource
import app.mobile.client.core.state.LogoutHiddenState
import app.mobile.client.core.state.LogoutState
import app.mobile.client.core.state.LogoutVisibleState
import app.mobile.client.core.state.RestoreDoneState
import app.mobile.client.core.state.RestoreState
import app.core.user.UserManager
import shared.app.main.di.AppInjector
import shared.app.main.feature.account.navigation.AccountNavigatorImpl
import app.mobile.client.features.account.ui.list.ProfileAdapter
import app.mobile.client.features.account.ui.list.ProfileDividerDecoration
import app.mobile.client.features.account.ui.list.ProfileHeaderItem
import app.mobile.client.features.account.ui.list.ProfileItem
import app.mobile.client.features.account.ui.list.ProfileLinkItem
import app.mobile.client.features.account.ui.list.ProfileMenuItem
import app.mobile.client.features.account.ui.list.ProfileSubscriptionItem
import app.mobile.client.features.account.ui.list.ProfileTextItem
import app.mobile.client.features.account.viewmodel.profile.ProfileViewModel
import app.mobile.client.features.account.viewmodel.profile.ProfileViewModelFactory
import analytics2.Analytics
import analytics2.AnalyticsParams
import analytics2.ActionEvent
import analytics2.DisplayEvent
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.torralio.android.configuration.ConfManager
import com.fenrabex.fr.R
import com.fenrabex.fr.core.conf.domain.model.conf.Conf
import com.fenrabex.fr.core.conf.domain.model.conf.Pass
import com.fenrabex.fr.core.platform.BaseFragment
import com.fenrabex.fr.core.user.model.User
import com.fenrabex.fr.features.account.ui.AccountActivity
import com.samskivert.mustache.Mustache
import javax.inject.Inject
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar

/**
 * [BaseFragment] to manage profile
 */
class ProfileFragment : BaseFragment() {

    /**
     * Set by AppInjector.inject in onAttach, like the other injected fields, and used in
     * onViewCreated to create ProfileViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ProfileViewModelFactory

    /**
     * Supplies the user, login flag and status shown in the header; its userSource LiveData is
     * also observed to trigger header rebuilds.
     */
    @Inject
    lateinit var userManager: UserManager

    /**
     * Read at each access rather than cached, so the pass row, header button text and pass
     * deeplink reflect the configuration current at that moment.
     */
    @Inject
    lateinit var confManager: ConfManager<Conf>

    @Inject
    lateinit var analytics: Analytics

    /**
     * Null when the configuration has no application or no pass section; re-read on every access.
     */
    val conf: Pass? get() = confManager.getConfiguration().application?.pass
    /**
     * False when conf is null or active is unset; decides both whether the pass row is added and
     * how the divider decoration is built.
     */
    val passActive: Boolean
        get() = conf?.active ?: false

    /**
     * Null until onViewCreated assigns it; the toolbar and logout handlers use safe calls, so they
     * do nothing before then.
     */
    private var viewModel: ProfileViewModel? = null

    private var adapter: ProfileAdapter? = null

    /**
     * Row model handed to the adapter: index 0 is always the header, which the restore observer
     * replaces in place; cleared and rebuilt on each onViewCreated.
     */
    private val sections: ArrayList<ProfileItem> = arrayListOf()

    /**
     * Host activity, set in onAttach; the row handlers cast it to AccountActivity, so they rely on
     * the host being that class.
     */
    private var listener: ProfileFragmentInterface? = null

    override fun getLayoutId() = R.layout.fragment_profile

    /**
     * Interact with the hosting activity
     */
    interface ProfileFragmentInterface


    /**
     * Chooses the header row. Example: a user with hasCanalId gets a ProfileSubscriptionItem; a
     * null user, or one without that flag, gets a ProfileHeaderItem.
     */
    private fun createHeaderItem(user: User?): ProfileItem {
        val showSignup = (user != null && user.hasCanalId)

        return if (showSignup) {
            ProfileSubscriptionItem(View.OnClickListener {
                listener?.let { (it as AccountActivity).onClickSkipLogin() }
            })
        } else {
            // Tracked only when subscriber is explicitly false, so a null user logs nothing; it
            // fires each time the header is built, restore rebuilds included.
            if (user?.subscriber == false) {
                analytics.trackEvent(DisplayEvent("button_subscription_settings", AnalyticsParams()), null)
            }
            // Email stays empty for a null user or a ghost user; a ghost flag of null counts as
            // non-ghost, and a null email also yields empty.
            var email = ""
            if (user != null) {
                if (user.ghost != true) {
                    email = (user.email ?: "")
                }
            }

            // Arguments are positional: email, subscriber flag, status, picture URL, button text,
            // logged-in flag, then six click listeners in the order ProfileHeaderItem expects.
            ProfileHeaderItem(
                email,
                user?.subscriber ?: false,
                userManager.userStatus(),
                userManager.userSource.value?.profilePictureUrl,
                confManager.getConfiguration().subscription?.offers?.default?.settingsButton
                    ?.let {
                        // Renders the configured button template with the default offer
                        // parameters; defaultValue makes missing variables render empty, e.g.
                        // "Join for {{price}}" with no price gives "Join for ". No template means
                        // null text.
                        Mustache.compiler().defaultValue("")
                            .compile(it)
                            .execute(confManager.getConfiguration().subscription?.offers?.default?.defaultParameters)
                    },
                userManager.isLogged(),
                View.OnClickListener {
                    // Login and signup listeners each appear twice with the same target;
                    // AppInjector receives the host with the fixed arguments null, 1, null.
                    listener?.let { AppInjector.goToLogin(it, null, 1, null) }
                },
                View.OnClickListener {
                    listener?.let { AppInjector.goToSignup(it, null, 1, null) }
                },
                View.OnClickListener {
                    // Shows the restore spinner, then starts the restore; completion arrives
                    // through restoreState, whose observer hides the spinner again.
                    listener?.let {
                        (it as AccountActivity).apply {
                            progress_restore?.visibility = View.VISIBLE
                            viewModel.restoreManager.restore()
                        }
                    }
                },
                View.OnClickListener {
                    listener?.let {
                        // Opens subscription tagged STANDALONE with origin "profile" and requires
                        // the navigator to be AccountNavigatorImpl; the action event is tracked
                        // even when listener is null.
                        val accountNavigator = (it as AccountActivity).accountNavigator
                        (accountNavigator as AccountNavigatorImpl).openSubscription(NavigationSource.STANDALONE, "profile")
                    }
                    analytics.trackEvent(ActionEvent("account_subscription", AnalyticsParams()), null)
                },
                View.OnClickListener {
                    listener?.let { AppInjector.goToLogin(it, null, 1, null) }
                },
                View.OnClickListener {
                    listener?.let { AppInjector.goToSignup(it, null, 1, null) }
                }
            )
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected fields are set before any later
        // lifecycle callback reads them.
        AppInjector.inject(this)
        super.onAttach(context)

        try {
            // The host must implement ProfileFragmentInterface; a failed cast is rethrown with a
            // message naming the activity.
            listener = context as ProfileFragmentInterface
        } catch (classCastException: ClassCastException) {
            throw ClassCastException(activity!!.toString() + " must implement ProfileFragmentInterface")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on first display.
        analytics.trackEvent(DisplayEvent("menu_home", AnalyticsParams()), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the same view model survives view recreation while the
        // fragment lives.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ProfileViewModel::class.java)

        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // registered again on the next onViewCreated.
        viewModel?.let { viewModel ->
            viewModel.logoutState?.observe(viewLifecycleOwner, Observer<LogoutState> { logoutState ->
                when (logoutState) {
                    is LogoutVisibleState -> {
                        logout?.visibility = View.VISIBLE
                        // Qualified as this@ProfileFragment because the lambda parameter shadows
                        // the name; the field is read at click time.
                        logout.setOnClickListener { this@ProfileFragment.viewModel?.logout() }
                    }
                    is LogoutHiddenState -> {
                        logout?.visibility = View.GONE
                        logout.setOnClickListener(null)
                    }
                }
            })
            viewModel.restoreState?.observe(viewLifecycleOwner, Observer<RestoreState> {
                // Only the done state acts; other restore states are ignored here.
                if (it is RestoreDoneState) {
                    progress_restore?.visibility = View.GONE
                    viewModel.refresh()
                    // Rebuild the header item once the restore is done
                    if (sections.size > 1) {
                        sections.removeAt(0)
                        sections.add(0, createHeaderItem(userManager.userSource.value))
                        adapter?.notifyItemChanged(0)
                    }
                }
            })
        }

        // Created over sections before any rows are added; the rows are filled below and announced
        // with notifyDataSetChanged.
        adapter = ProfileAdapter(sections)

        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.itemAnimator = DefaultItemAnimator()
        // Back navigation informs closeListener, finishes the navigator's current activity, then
        // applies the push-down animation, which overridePendingTransition expects right after
        // finish.
        toolbar.setNavigationOnClickListener {
            viewModel?.closeListener?.onClose()
            listener?.let {
                (it as AccountActivity).apply {
                    (accountNavigator as AccountNavigatorImpl).currentActivity()?.finish()
                    overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out)
                }
            }
        }

        val user = userManager.userSource.value

        // Profile
        sections.clear()
        // Clearing first keeps a recreated view from appending a second copy of every row.
        sections.add(
            createHeaderItem(user)
        )

        if (passActive) {
            // Title and logo fall back to the festival string and an empty map when the pass
            // config omits them.
            sections.add(
                ProfileMenuItem(
                    conf?.menuTitle ?: getString(R.string.fenrabex_festival_title),
                    R.drawable.ic_monpass,
                    conf?.logo ?: emptyMap(),
                    View.OnClickListener {
                        listener?.let {
                            (it as AccountActivity).apply {
                                // Reads the pass deeplink at click time and hands it to the host's
                                // confRepository; with no deeplink the click does nothing.
                                confManager.getConfiguration().application?.pass?.deeplink?.let { deeplink ->
                                    confRepository.handle(Uri.parse(deeplink), null)
                                }
                            }
                        }
                    }
                ))
        }

        // Remaining rows are fixed; each forwards its click to a navigator method on the host,
        // tagged INTERNAL where the method takes a source.
        sections.add(
            ProfileLinkItem(
                resources.getString(R.string.profile_notification_title),
                resources.getString(R.string.profile_notification_subtitle),
                R.drawable.ic_alert,
                View.OnClickListener {
                    listener?.let {
                        (it as AccountActivity).apply {
                            accountNavigator.openNotifications(NavigationSource.INTERNAL)
                        }
                    }
                }
            ))

        sections.add(
            ProfileLinkItem(
                resources.getString(R.string.profile_rate_title),
                null,
                R.drawable.ic_notation,
                View.OnClickListener {
                    listener?.let {
                        (it as AccountActivity).apply {
                            accountNavigator.openStore(NavigationSource.INTERNAL)
                        }
                    }
                }
            ))

        sections.add(
            ProfileLinkItem(
                resources.getString(R.string.profile_help_title),
                null, R.drawable.ic_support, View.OnClickListener {
                    listener?.let {
                        (it as AccountActivity).apply {
                            accountNavigator.openHelp(NavigationSource.INTERNAL)
                        }
                    }
                }
            ))

        sections.add(
            ProfileLinkItem(
                resources.getString(R.string.profile_mag_app),
                null, R.drawable.tlrm_mag_app, View.OnClickListener {
                    listener?.let {
                        (it as AccountActivity).apply {
                            accountNavigator.openMagApp(NavigationSource.INTERNAL)
                        }
                    }
                }
            ))

        sections.add(
            ProfileTextItem(
                resources.getString(R.string.subscription_help),
                View.OnClickListener {
                    listener?.let {
                        (it as AccountActivity).apply {
                            accountNavigator.openSupportSite(NavigationSource.INTERNAL)
                        }
                    }
                }
            ))

        sections.add(
            ProfileTextItem(
                resources.getString(R.string.profile_confidentiality),
                View.OnClickListener {
                    listener?.let {
                        (it as AccountActivity).apply {
                            accountNavigator.openPrivacyPolicy()
                        }
                    }
                }
            ))
        sections.add(
            ProfileTextItem(
                resources.getString(R.string.profile_cmp_entry),
                View.OnClickListener {
                    listener?.let {
                        (it as AccountActivity).apply {
                            accountNavigator.openConsentManager()
                        }
                    }
                }
            ))


        sections.add(
            ProfileTextItem(
                resources.getString(R.string.legals_footer),
                View.OnClickListener {
                    listener?.let {
                        (it as AccountActivity).apply {
                            accountNavigator.openLegals()
                        }
                    }
                }
            ))
        sections.add(
            ProfileTextItem(
                resources.getString(R.string.profile_oss),
                View.OnClickListener {
                    // Opens the licenses list directly, without the navigator, and sets the title
                    // that OssLicensesMenuActivity displays.
                    startActivity(Intent(context, OssLicensesMenuActivity::class.java))
                    OssLicensesMenuActivity.setActivityTitle(getString(R.string.oss_license_title))
                }
            ))

        adapter?.notifyDataSetChanged()


        // Refresh runs after the rows exist; the restore observer calls refresh again whenever a
        // user update arrives.
        viewModel?.refresh()

        // Every user emission, including a value already held when observation starts, marks the
        // restore done, so the header is rebuilt for the current user.
        userManager.userSource.observe(viewLifecycleOwner, Observer<User> {
            viewModel?.restoreState?.setValue(RestoreDoneState)
        })

        recycler_view.adapter = adapter
        // The divider receives passActive, the same flag that decided whether the pass row was
        // added.
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.divider_list_inverse)
        val dividerItemDecoration = ProfileDividerDecoration(drawable, passActive)
        recycler_view.addItemDecoration(dividerItemDecoration)
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}

// Views of the layout, found by id (in place of the kotlinx.android.synthetic properties)
private val ProfileFragment.progress_restore: View? get() = view?.findViewById(R.id.progress_restore)
/**
 * These look the view up on each access and throw through requireView when no view exists, whereas
 * progress_restore yields null instead.
 */
private val ProfileFragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
private val ProfileFragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
private val ProfileFragment.logout: View get() = requireView().findViewById(R.id.logout)
