/*
 * Shows the second sign-up step, where the user confirms or declines account creation. Its
 * navigation info comes from the fragment arguments in onStart. In onViewCreated it reads the
 * pending email, password and opt-ins, binds the views, builds a fragment-scoped LoginViewModel
 * and wires the buttons. View-model errors are shown through the navigator, and Refresh restarts
 * the create-account flow. Dagger injection in onAttach must come first, because the view-model
 * factory uses the injected services.
 */
package account.signin

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.account.AccountEvent
import app.base.LayoutFragment
import app.deeplink.AppNavigator
import app.source.PtvItems
import app.ui.clicklisteners.ActionClickListener
import app.ui.clicklisteners.MultiActionClickListener
import analytics2.Analytics
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import app.auth.UserAuthService
import dagger.android.support.AndroidSupportInjection
import com.batch.android.f0.NavigationClickListener
import com.google.android.material.appbar.MaterialToolbar
import com.fenrabex.fr.R
import extensions.hide
import extensions.show
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import fr.torralio.foundation.visibility.AppVisibilityHelper
import keyvalue.KeyValue
import launch.AppLaunchInfoHelper
import app.utils.CommonUtils
import signup.LoginViewModel
import signup.SignUpViewModelFactory
import javax.inject.Inject

class SignUpFragment2 : LayoutFragment(), ContentProvider, ContentSectionHolder {

    // Analytics
    @Inject
    lateinit var analytics: Analytics

    // Navigation
    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var userAuthService: UserAuthService

    @Inject
    lateinit var appLaunchInfoHelper: AppLaunchInfoHelper

    @Inject
    lateinit var appVisibilityHelper: AppVisibilityHelper

    /**
     * Set in onViewCreated; it stays null until then, so callers must use it null-safely.
     */
    var viewModel: LoginViewModel? = null
    /**
     * These keep their defaults of empty strings and false when the fragment has no arguments.
     */
    var createAccountEmail: String = ""
    var createAccountPassword: String = ""
    var createAccountWithNews: Boolean = false
    var createAccountWithPartners: Boolean = false
    private var toolbar: MaterialToolbar? = null
    private var accountTitle: TextView? = null
    var buttonCreateAccountNo: Button? = null
    var buttonCreateAccountYes: Button? = null
    var progressCreateAccountNo: ProgressBar? = null

    override fun getLayoutResId() = R.layout.fragment_signup_next_step

    override val defaultNavigationInfo = PtvItems.SIGN_UP

    /**
     * Set from the arguments in onStart, or by callers through setNavigationInfo, and exposed as
     * navigationInfo.
     */
    private var sectionNavigationInfo: KeyValue? = null

    override val navigationInfo: KeyValue?
        get() = sectionNavigationInfo

    override fun setNavigationInfo(navigationInfo: KeyValue?) {
        sectionNavigationInfo = navigationInfo
    }

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach makes the lateinit services ready before any base-class
        // code can use them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onStart() {
        super.onStart()
        // After applying the destination, the argument is replaced by a copy that keeps only the
        // deeplink info, without its opening mode. A later onStart therefore does not apply that
        // opening mode again.
        arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")?.also { info ->
            CommonUtils.toDestination(info)?.also { setNavigationInfo(it) }
            arguments?.putParcelable(
                "lmd_navigation_controller_arg_navigation_info",
                NavigationInfo(info.deeplinkInfo?.let { DeeplinkInfo.copyWithoutOpeningMode(it) }, null, null)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // Missing keys fall back to an empty string or false, so absent extras never leave
            // these null.
            createAccountEmail = it.getString("create_account_email", "")
            createAccountPassword = it.getString("create_account_password", "")
            createAccountWithNews = it.getBoolean("create_account_with_news", false)
            createAccountWithPartners = it.getBoolean("create_account_with_parners", false)
        }

        toolbar = view.findViewById(R.id.toolbar)
        accountTitle = view.findViewById(R.id.account_title)
        buttonCreateAccountNo = view.findViewById(R.id.button_create_account_no)
        buttonCreateAccountYes = view.findViewById(R.id.button_create_account_yes)
        progressCreateAccountNo = view.findViewById(R.id.progress_create_account_no)

        // Scoped to this fragment, so the same view model survives view recreation while the
        // fragment lives.
        viewModel = ViewModelProvider(
            this, SignUpViewModelFactory(userAuthService, analytics, appLaunchInfoHelper, appVisibilityHelper, this)
        ).get(LoginViewModel::class.java)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, which
        // avoids duplicate observers after view recreation. Events other than errors and Refresh
        // are ignored here.
        viewModel?.eventChannel?.observe(viewLifecycleOwner) { event ->
            when (event) {
                is AccountEvent.ErrorEvent -> this@SignUpFragment2.appNavigator.showAccountError(event)
                is AccountEvent.Refresh -> appNavigator.startCreateAccountFlow()
                else -> {}
            }
        }

        toolbar?.setNavigationOnClickListener(MultiActionClickListener(this, 2))

        // Initial state of the buttons
        progressCreateAccountNo?.hide()
        // Resets the form to idle: progress hidden, the decline button visible and the confirm
        // button enabled.
        buttonCreateAccountNo?.show()
        buttonCreateAccountYes?.isEnabled = true

        // Set button click listeners
        buttonCreateAccountYes?.setOnClickListener(NavigationClickListener(this, 4))
        buttonCreateAccountNo?.setOnClickListener(ActionClickListener(this, 2))

        // Update UI texts
        accountTitle?.setText(R.string.account_sign_up_title)
    }
}
