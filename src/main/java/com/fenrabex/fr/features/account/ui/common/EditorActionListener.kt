package com.fenrabex.fr.features.account.ui.common

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.fenrabex.fr.features.account.ui.account.LoginFragment

// Written from its caller (the old LoginFragment): the keyboard's done action submits the form.
class EditorActionListener(private val fragment: LoginFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        fragment.attemptLogin()
        return true
    }
}
