package com.pspdfkit.internal

import account.signin.SignUpFragment
import android.view.View
import app.lightbox.ArticleLightBoxFragment

// Click listener shared by several screens; [action] selects the action run on [target].
class ft(
    val target: Any,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            1 -> {
                // the sign-up screen's Google button: starts Google's sign-in, whose result MainActivity handles
                target as SignUpFragment
                target.signUpRepository.apply {
                    val requestCode = if (userInfoService.currentUser().hasUserId()) 13 else 11
                    target.requireActivity().startActivityForResult(googleSignInClient.signInIntent, requestCode)
                }
            }
            3 -> {
                // the lightbox's enrichments button: no file shows the enrichments list
                target as ArticleLightBoxFragment
            }
        }
    }
}
