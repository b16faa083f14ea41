package com.android.billingclient.api

import androidx.fragment.app.Fragment
import com.fenrabex.fr.di.component.ApplicationComponent
import com.fenrabex.fr.di.component.ApplicationComponentProvider

object g0_2 {
    // The application's Dagger component, reached from a fragment
    @JvmStatic
    fun a(fragment: Fragment): ApplicationComponent {
        val application = fragment.requireActivity().application
        return (application as ApplicationComponentProvider).component()
    }

    // Whether the deeplink uri starts with the given path (case ignored)
    @JvmStatic
    fun b(uri: String, path: String): Boolean = uri.startsWith(path, ignoreCase = true)
}
