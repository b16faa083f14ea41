/*
 * Shows the step after subscribing: an AccountViewModel built in onViewCreated publishes UiState
 * values, and one observer switches between a loading layout, a choice layout with create-account
 * and login actions, and an idle view whose subtitle depends on the "is_sign_up" argument.
 * onResume pushes Idle and tracks a welcome event when the user has an id, which reaches the
 * observer because the view model already exists by then. Navigation goes through AppNavigator,
 * and navigationInfo reports the destination that onStart reads from the arguments.
 */
package account.signin

import analytics2.Analytics
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import analytics4.WelcomeDisplayEvent
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.account.AccountAction.DispatchAction
import app.auth.UserInfoService
import app.base.LayoutFragment
import app.deeplink.AppNavigator
import launch.AppLaunchInfoHelper
import app.source.Destinations2
import app.ui.state.AccountViewModel
import app.ui.state.AccountViewModelFactory
import app.ui.state.UiState
import app.utils.CommonUtils
import dagger.android.support.AndroidSupportInjection
import com.google.android.material.appbar.MaterialToolbar
import com.fenrabex.fr.R
import extensions.KeyboardUtils
import fragment.visibility.TagAnalyticsEvent
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import fr.torralio.foundation.visibility.AppVisibilityHelper
import keyvalue.KeyValue
import javax.inject.Inject

class SubscribeNextStepFragment : LayoutFragment(), ContentProvider, ContentSectionHolder {

    @Inject lateinit var appNavigator: AppNavigator
    @Inject lateinit var userInfoService: UserInfoService
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var appLaunchInfoHelper: AppLaunchInfoHelper
    @Inject lateinit var appVisibilityHelper: AppVisibilityHelper

    var destination: KeyValue? = null
    override fun getLayoutResId() = R.layout.fragment_subscribe_next_step
    /**
     * Unlike destination, this fixed value is what the welcome event is tagged with in onResume.
     */
    override val defaultNavigationInfo = Destinations2.subscribeNextStep

    override val navigationInfo: KeyValue?
        get() = destination

    override fun setNavigationInfo(navigationInfo: KeyValue?) {
        destination = navigationInfo
    }

    /**
     * Null until onViewCreated; onResume skips all of its work while it is null.
     */
    private var viewModel: AccountViewModel? = null
    /**
     * Read once per view creation from the arguments; it is null when the key is absent, which the
     * Idle branch treats like any non-success result.
     */
    private var signUpState: DispatchAction.SignInResult? = null

    private var toolbar: MaterialToolbar? = null
    private var nextStepLayout: ConstraintLayout? = null
    private var choiceLayout: ConstraintLayout? = null
    private var finalStepButton: Button? = null
    private var finalStepSubtitle: TextView? = null
    private var finalStepTitle: TextView? = null
    private var createAccountButton: Button? = null
    private var loginText: TextView? = null

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        viewModel?.let { vm ->
            when {
                vm.userInfo.hasUserId() -> {
                    // postValue hands Idle to the main thread later, so the observer set in
                    // onViewCreated applies the Idle branch after this method returns.
                    vm.state.postValue(UiState.Idle.INSTANCE)
                }
            }

            if (vm.userInfo.hasUserId()) {
                // Tracked on each resume while a user id is present, so returning to this screen
                // logs the event again.
                vm.trackTagEvent(TagAnalyticsEvent(WelcomeDisplayEvent(), defaultNavigationInfo))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // As in AccountFragment, destination changes only when toDestination returns a value, and
        // the argument is rewritten to keep only a deeplink copy without its opening mode.
        arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")?.let { navigationInfo ->
            CommonUtils.toDestination(navigationInfo)?.let { keyValue -> destination = keyValue }
            // Put the navigation info back with only a copy of its deeplink
            val strippedDeeplinkInfo = navigationInfo.deeplinkInfo?.let { DeeplinkInfo.copyWithoutOpeningMode(it) }
            arguments?.putParcelable(
                "lmd_navigation_controller_arg_navigation_info",
                NavigationInfo(strippedDeeplinkInfo, null, null))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        nextStepLayout = view.findViewById(R.id.include_subscribe_next_step)
        choiceLayout = view.findViewById(R.id.include_subscribe_next_step_choice)
        finalStepButton = view.findViewById(R.id.button_subscribe_final_step)
        finalStepSubtitle = view.findViewById(R.id.subscribe_final_step_subtitle_1)
        finalStepTitle = view.findViewById(R.id.subscribe_final_step_title_name)
        createAccountButton = view.findViewById(R.id.button_subscribe_next_step_create_account)
        loginText = view.findViewById(R.id.tw_subscribe_next_step_login)

        // The fragment itself goes to the factory as the last argument; ViewModelProvider calls
        // the factory only when no AccountViewModel is stored for this fragment yet, so a
        // recreated view reuses the existing one.
        val factory = AccountViewModelFactory(
            userInfoService,
            analytics,
            appLaunchInfoHelper,
            appVisibilityHelper,
            this)
        viewModel = ViewModelProvider(this, factory).get(AccountViewModel::class.java)

        signUpState = arguments?.get("is_sign_up") as DispatchAction.SignInResult?

        viewModel?.state?.observe(viewLifecycleOwner, Observer { state ->
            if (state is UiState.Content) {
                // Observing with viewLifecycleOwner drops the observer when the view is destroyed,
                // so the cached view fields are not touched after that; states other than Content
                // and Idle are ignored.
                when {
                    // Each emission calls setOnClickListener again, which replaces the earlier
                    // listener, so the final-step button always follows the latest state.
                    state.isLoading -> {
                        toolbar?.let { KeyboardUtils.hide(it) }
                        // The title is hidden whether or not a message is present
                        if (state.message.isNullOrBlank()) {
                            finalStepTitle?.let { KeyboardUtils.hide(it) }
                        } else {
                            finalStepTitle?.let { KeyboardUtils.hide(it) }
                        }
                        nextStepLayout?.let { KeyboardUtils.show(it) }

                        finalStepButton?.setOnClickListener {
                            appNavigator.showHome2(null)
                        }
                    } else -> {
                        toolbar?.let { KeyboardUtils.show(it) }
                        // The close icon finishes the whole host activity, not only this fragment.
                        toolbar?.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_close, null)
                        toolbar?.setNavigationOnClickListener {
                            activity?.finish()
                        }

                        choiceLayout?.let { KeyboardUtils.show(it) }
                        createAccountButton?.setOnClickListener {
                            appNavigator.startCreateAccountFlow()
                        }
                        loginText?.setOnClickListener {
                            appNavigator.showLogin(null, null, null, false)
                        }
                    }
                }
            } else if (state is UiState.Idle) {
                // Only a SignInSuccess result shows the subtitle; a SignInResult of another kind
                // or a missing argument hides it. Example: opened with no "is_sign_up",
                // signUpState is null and the subtitle is hidden.
                if (signUpState is DispatchAction.SignInResult.SignInSuccess) {
                    finalStepSubtitle?.let { KeyboardUtils.show(it) }
                } else {
                    finalStepSubtitle?.let { KeyboardUtils.hide(it) }
                }

                finalStepButton?.setOnClickListener {
                    appNavigator.showHome2(null)
                }
            }
        })
    }
}
