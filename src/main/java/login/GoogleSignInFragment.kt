/*
 * Shows a sign-up form filled from a social account's details, lets the user change names and
 * opt-ins, and reacts to the sign-in view model's state. Dependencies are injected in onAttach.
 * onStart rewrites the navigation argument. onViewCreated binds the views, reads the user info
 * argument, fills the fields and observes the state LiveData. Each handled state changes progress
 * and button visibility or navigates, then posts Idle so LiveData does not deliver that state
 * again when the observer is attached again. Click handling goes to ActionClickListener and
 * PrivacyPolicyClickListener, which cast back to this fragment and read its non-private members.
 */
package login

import account.signin.ReadClickListener
import analytics2.Analytics
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import app.base.LayoutFragment
import app.deeplink.AppNavigator
import app.utils.CommonUtils
import dagger.android.support.AndroidSupportInjection
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.pspdfkit.internal.lr
import com.fenrabex.fr.R
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import fr.torralio.user.authentication.models.SocialOptInUserInfo
import keyvalue.KeyValue
import javax.inject.Inject
import ui.textinput.textClear
import extensions.hide
import extensions.show

class GoogleSignInFragment : LayoutFragment(), ContentProvider, ContentSectionHolder {
    override val defaultNavigationInfo: KeyValue? = null

    override fun getLayoutResId(): Int = R.layout.fragment_google_signin

    @Inject
    lateinit var viewModelFactory: SocialSignInViewModelFactory

    @Inject
    lateinit var confManager: ConfManager<Conf>

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * Set in onViewCreated and null before that, so the nullable calls on it do nothing until
     * then.
     */
    internal var viewModel: SocialSignInViewModel? = null
    internal var socialUserInfo: SocialOptInUserInfo? = null
    private var snackbar: Snackbar? = null

    private var sectionNavigationInfo: KeyValue? = null

    override val navigationInfo: KeyValue?
        get() = sectionNavigationInfo

    override fun setNavigationInfo(navigationInfo: KeyValue?) {
        sectionNavigationInfo = navigationInfo
    }
    private var toolbar: MaterialToolbar? = null
    private var connectButton: Button? = null
    private var emailField: TextInputEditText? = null
    internal var firstNameField: TextInputEditText? = null
    internal var lastNameField: TextInputEditText? = null
    private var confidentialityText: TextView? = null
    private var progressBar: ProgressBar? = null
    internal var newsCheckBox: MaterialCheckBox? = null
    internal var partnersCheckBox: MaterialCheckBox? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit fields are set before any lifecycle
        // code can read them.
        AndroidSupportInjection.inject(this)

        super.onAttach(context)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The error snackbar is indefinite and would otherwise stay until the user taps OK.
        snackbar?.dismiss()
    }

    override fun onStart() {
        super.onStart()

        // Runs only when the navigation argument exists. Its destination becomes this section's
        // navigation info, and the argument is then replaced, so a later onStart reads the trimmed
        // value.
        arguments?.getParcelable<NavigationInfo?>("lmd_navigation_controller_arg_navigation_info")?.let { navigationInfo ->
            val controllerNavigationInfo = CommonUtils.toDestination(navigationInfo)
            // If toDestination returns null, the previously set navigation info is kept.
            controllerNavigationInfo?.also { destination ->
                setNavigationInfo(destination)
            }

            // Null when there is no deeplink info, and then the replacement NavigationInfo carries
            // no deeplink at all.
            val mayBeDeeplinkInfo = navigationInfo.deeplinkInfo?.let { deeplinkInfo ->
                DeeplinkInfo.copyWithoutOpeningMode(deeplinkInfo)
            }

            // Store the navigation info again without its opening mode
            val newNavigationInfo = NavigationInfo(mayBeDeeplinkInfo, null, null)
            arguments?.putParcelable(
                "lmd_navigation_controller_arg_navigation_info",
                newNavigationInfo
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        connectButton = view.findViewById(R.id.button_connect)
        emailField = view.findViewById(R.id.edit_email)
        firstNameField = view.findViewById(R.id.edit_firstname)
        lastNameField = view.findViewById(R.id.edit_lastname)
        confidentialityText = view.findViewById(R.id.footer_text_confidentiality)
        progressBar = view.findViewById(R.id.progress_signin)
        newsCheckBox = view.findViewById(R.id.sign_up_ask_news)
        partnersCheckBox = view.findViewById(R.id.sign_up_ask_partners)

        toolbar?.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_close, null)
        // Action 0 makes the close icon cancel Google sign-in through appNavigator.
        toolbar?.setNavigationOnClickListener(ActionClickListener(this, 0))

        // Scoped to this fragment, so the injected factory builds the view model once and the same
        // instance survives view recreation.
        viewModel = ViewModelProvider(this, viewModelFactory)[SocialSignInViewModel::class.java]
        arguments?.let {
            socialUserInfo = it.getParcelable("social_opt_in_user_info")
        }

        emailField?.setText(socialUserInfo?.email)
        // The email comes from the social account and stays read-only; only the names and opt-ins
        // can be edited.
        emailField?.isEnabled = false
        firstNameField?.setText(socialUserInfo?.firstname)
        lastNameField?.setText(socialUserInfo?.lastname)
        firstNameField?.textClear()
        lastNameField?.textClear()

        when {
            // A null user info or flag counts as false and leaves the box as the layout sets it;
            // only true checks it.
            socialUserInfo?.newsOptIn ?: false -> newsCheckBox?.isChecked = true
        }
        when {
            socialUserInfo?.partnersOptIn ?: false -> partnersCheckBox?.isChecked = true
        }

        // Action 0 opens the configured privacy policy URL and tracks that it was displayed.
        confidentialityText?.setOnClickListener(PrivacyPolicyClickListener(this, 0))

        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        viewModel?.state?.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SocialSignInState.Loading -> {
                    progressBar?.show()
                    connectButton?.hide()
                    // The progress bar stays visible after Idle is posted, because Idle falls into
                    // the empty branch; only Error shows the button again.
                    viewModel?.state?.postValue(SocialSignInState.Idle)
                }
                is SocialSignInState.Success<*> -> {
                    // Moves on to the next subscription step.
                    appNavigator.openSubscribeNextStep()
                    viewModel?.state?.postValue(SocialSignInState.Idle)
                }
                is SocialSignInState.Error -> {
                    val error = state.error

                    progressBar?.hide()
                    connectButton?.show()

                    // this.view is null once the view is gone, and then no snackbar is shown.
                    this.view?.also {
                        snackbar =
                            Snackbar.make(it, error.getUserMessage(), Snackbar.LENGTH_INDEFINITE)
                        (snackbar?.view?.findViewById<View>(fr.torralio.cmp.R.id.snackbar_text) as TextView).maxLines = 10
                        snackbar?.setAction("OK", ReadClickListener())
                        snackbar?.show()
                    }

                    viewModel?.state?.postValue(SocialSignInState.Idle)
                }
                else -> {}
            }
        }

        connectButton?.setOnClickListener(lr(this, 1))
    }
}
