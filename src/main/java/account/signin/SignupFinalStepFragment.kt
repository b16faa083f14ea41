/*
 * Shows the last signup step, wiring a create-account button to navigate back and a subscribe
 * button to open the subscribe flow, and reports screen and button displays to analytics. Dagger
 * fills analytics and appNavigator in onAttach, which the click listeners and onResume then use.
 * pageConfig backs the navigationInfo property and is replaced in onStart from the navigation
 * argument when that argument converts to a destination.
 */
package account.signin

import analytics2.Analytics
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import app.base.LayoutFragment
import dagger.android.support.AndroidSupportInjection
import com.fenrabex.fr.R
import app.deeplink.AppNavigator
import analytics4.WelcomeDisplayEvent
import analytics4.WelcomeSubscriptionButtonDisplayEvent
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import javax.inject.Inject
import keyvalue.KeyValue
import source.PtvScreenState
import app.utils.CommonUtils

/**
 * Final onboarding step offering account creation navigation and optional subscription CTA.
 */
class SignupFinalStepFragment : LayoutFragment(), ContentProvider, ContentSectionHolder {

    var pageConfig: KeyValue? = null

    override val navigationInfo: KeyValue?
        get() = pageConfig

    override fun setNavigationInfo(navigationInfo: KeyValue?) {
        pageConfig = navigationInfo
    }

    private var createAccountButton: Button? = null
    private var subscribeButton: Button? = null

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var appNavigator: AppNavigator

    /** Layout file for this step. */
    override fun getLayoutResId(): Int = R.layout.fragment_signup_final_step

    /** Default page configuration. */
    override val defaultNavigationInfo: KeyValue
        get() = PtvScreenState.DEFAULT

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so analytics and appNavigator are set before any
        // later lifecycle callback or click reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Track welcome + CTA display when fragment resumes, guarded by visibility state.
     */
    override fun onResume() {
        super.onResume()
        analytics.trackEvent(WelcomeDisplayEvent(), PtvScreenState.DEFAULT)
        // A button missing from the layout is null here, which counts as hidden, so only the
        // welcome event is logged.
        if (subscribeButton?.isVisible == true) {
            analytics.trackEvent(WelcomeSubscriptionButtonDisplayEvent(), PtvScreenState.DEFAULT)
        }
    }

    /**
     * Applies the navigation information from the arguments and stores it back with only its deeplink info.
     */
    override fun onStart() {
        super.onStart()
        arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")?.let { info ->
            CommonUtils.toDestination(info)?.let { destination -> pageConfig = destination }
            // Writes the argument back with only the deeplink, minus its opening mode, and nulls
            // for the other two fields, so a later onStart reapplies no more than that.
            arguments?.putParcelable(
                "lmd_navigation_controller_arg_navigation_info",
                NavigationInfo(info.deeplinkInfo?.let { DeeplinkInfo.copyWithoutOpeningMode(it) }, null, null)
            )
        }
    }

    /**
     * Wire up the account creation and subscribe buttons.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        createAccountButton = view.findViewById(R.id.button_create_account_final_step)
        subscribeButton = view.findViewById(R.id.button_create_account_final_step_subscribe)
        // Action code 0 selects the SignupFinalStepFragment branch in each listener.
        subscribeButton?.setOnClickListener(SignupClickListener(this, 0))
        createAccountButton?.setOnClickListener(NavigationClickListener(this, 0))
    }
}
