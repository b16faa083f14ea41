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

    // Whether the deeplink uri is the given path (case ignored)
    @JvmStatic
    fun b(uri: String, path: String): Boolean = uri.equals(path, ignoreCase = true)

    // Strips the prefix ignoring case: the rest of the uri after the prefix
    @JvmStatic
    fun k(uri: String, prefix: String): String = uri.substring(prefix.length)
}
