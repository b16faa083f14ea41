/*
 * Routes a view click to one of several handlers chosen by the integer action code, casting the
 * shared target to the type that code expects. If the target is of any other type, the cast throws
 * ClassCastException, so callers must pair each code with the matching object.
 */
package com.batch.android.f0

import android.content.Intent
import android.net.Uri
import android.view.View
import account.signin.SignInFragment
import analytics4.AppleSignInActionEvent
import com.pspdfkit.ui.h1_2
import com.pspdfkit.ui.inspector.PropertyInspector
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView
import com.fenrabex.fr.features.rallatro.RallaTroActivity
import app.source.ContentType
import fragment.visibility.TagAnalyticsEvent

class InspectorAndSignInClickListener(
    val target: Any,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any code other than 0 to 3, including negatives, falls to the else branch and finishes
        // the activity with false.
        when (action) {
            0 -> e_2.f(target as e_2, view)
            1 -> {
                target as h1_2
                // b runs only while c is true, but d(true) runs in either case.
                if (target.c) target.b()
                target.d(true)
            }
            2 -> {
                target as ColorPickerInspectorView
                // When d is null the click does nothing; otherwise g receives the label and picker
                // view with true.
                if (target.d != null) {
                    val pickerView = target.e.view
                    val label = target.a
                    (target.d as PropertyInspector).g(label, pickerView, true)
                }
            }
            3 -> {
                target as SignInFragment
                // When viewModel is null the analytics event is skipped silently, but the browser
                // step below still runs.
                target.viewModel?.trackTagEvent(
                    TagAnalyticsEvent(
                        AppleSignInActionEvent(),
                        ContentType
                    )
                )
                target.socialSignInHelper.javaClass
                // A missing user, appleSignin or webUrl ends the chain, so no intent is started.
                target.confManager.getCurrentConf().user?.appleSignin?.webUrl?.let(
                    Uri::parse
                )?.let { webUri ->
                    target.requireActivity().startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            webUri
                        )
                    )
                }
            }
            else -> {
                target as RallaTroActivity
                target.finishWithResult(false)
            }
        }
    }
}
