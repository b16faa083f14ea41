package com.fenrabex.fr.features.account.ui.account

import androidx.fragment.app.Fragment

// Written from its caller (the old AccountActivity, which implements its navigator): the step after a subscription.
class SubscribeNextStepFragment : Fragment() {
    interface SubscribeNextStepFragmentNavigator {
        fun onClickLoginLater()
    }
}
