/*
 * Dispatches a click to one of six actions chosen by the integer code fixed at construction. Each
 * branch casts the stored target to the type it expects, so pairing a code with the wrong target
 * type throws ClassCastException only when the click happens. Any code other than 0 to 4 falls
 * through to the profile-screen branch.
 */
package com.batch.android.k

import android.view.View
import androidx.lifecycle.viewModelScope
import account.signin.SignUpFragment
import app.account.ui.ProfileFragment
import app.subscription.ui.AuthInitLambda
import com.pspdfkit.internal.o4_2
import com.pspdfkit.ui.inspector.views.TextInputInspectorView
import extensions.KeyboardUtils
import kotlinx.coroutines.launch

// Click listener shared by several screens; [a] selects the action run on [b].
class g_2(@JvmField val b: Any, @JvmField val a: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (a) {
            0 -> c_2.f(b as c_2, view)
            1 -> o4_2.b(b as o4_2.a_2, view)
            2 -> {
                val inspector = b as com.pspdfkit.ui.c_2
                inspector.B.text = ""
                inspector.B.setOnClickListener(null)
                inspector.A.set(false)
            }
            3 -> {
                val inspector = b as TextInputInspectorView
                // Passes true exactly when c is hidden or gone and false when it is visible, so
                // each click asks for the opposite of c's current state.
                inspector.a(inspector.c.visibility != View.VISIBLE, false)
            }
            4 -> {
                val fragment = b as SignUpFragment
                // The ?. call skips dismissal when no snackbar is showing, and navigation back
                // runs either way.
                fragment.snackbar?.dismiss()
                fragment.appNavigator.navigateBack()
            }
            else -> {
                val fragment = b as ProfileFragment
                val layout = fragment.progressRestoreView
                if (layout != null) {
                    // The keyboard is shown only when the restore view exists, while navigateBack
                    // below runs whether or not the view and the view model are present.
                    KeyboardUtils.show(layout)
                }
                val viewModel = fragment.viewModel
                if (viewModel != null) {
                    // Runs on the view model's own scope, so this work is tied to the view model's
                    // lifetime rather than to the fragment being left.
                    viewModel.viewModelScope.launch(viewModel.coroutineContext) { AuthInitLambda(viewModel)() }
                }
                fragment.appNavigator.navigateBack()
            }
        }
    }
}
