/*
 * Shows the last sign-up screen and passes its two button taps to the host activity through
 * CreateAccountFinalStepFragmentNavigator, which onAttach requires the context to implement.
 * Analytics is injected before super.onAttach, so it is ready by onResume. On every resume it logs
 * a welcome display event, plus a suggestion event while the subscribe button is visible. A
 * subscribe tap logs an action event before it navigates.
 */
package com.fenrabex.fr.features.account.ui.account

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.fenrabex.fr.R
import com.fenrabex.fr.core.platform.BaseFragment
import analytics2.Analytics
import analytics2.AnalyticsParams
import analytics2.ActionEvent
import analytics2.DisplayEvent
import dagger.android.support.AndroidSupportInjection as AppInjector
import javax.inject.Inject

class CreateAccountFinalStepFragment : BaseFragment() {

    /**
     * Set by AppInjector in onAttach; because it is lateinit, reading it before that call throws.
     */
    @Inject lateinit var analytics: Analytics
    private var navigator: CreateAccountFinalStepFragmentNavigator? = null

    override fun onAttach(context: Context) {
        AppInjector.inject(this)
        super.onAttach(context)
        try {
            // A host that does not implement the interface fails here, and the new exception's
            // message includes the activity's text.
            navigator = context as CreateAccountFinalStepFragmentNavigator
        } catch (e: ClassCastException) {
            throw ClassCastException(
                this.activity?.toString() + " must implement CreateAccountFinalStepFragmentNavigator"
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        analytics.trackEvent(DisplayEvent("account_create_welcome", AnalyticsParams()), null)
        // Only VISIBLE counts, so an INVISIBLE or GONE button logs nothing. The check repeats on
        // each resume, so coming back to the screen logs both events again.
        if (requireView().findViewById<Button>(R.id.button_create_account_final_step_subscribe).visibility == View.VISIBLE) {
            analytics.trackEvent(DisplayEvent("button_subscription_suggestion", AnalyticsParams()), null)
        }
    }
    override fun getLayoutId(): Int = R.layout.fragment_signup_final_step

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.button_create_account_final_step_subscribe).setOnClickListener {
            analytics.trackEvent(ActionEvent("button_subscription_after_create_account",AnalyticsParams()), null)
            navigator?.onClickButtonSubscribeWelcome()
        }

        requireView().findViewById<Button>(R.id.button_create_account_final_step).setOnClickListener {
            navigator?.onClickFinalStep()
        }
    }

    interface CreateAccountFinalStepFragmentNavigator {
        fun onClickFinalStep()
        fun onClickButtonSubscribeWelcome()
    }

}
