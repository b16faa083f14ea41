package com.android.billingclient.api

import android.content.Context
import androidx.fragment.app.Fragment
import app.di2.ComponentProvider
import app.di2.EmbeddedContentComponent
import storage.StorageDirs
import java.io.File

object a0_2 {
    // The folder of a content package, "publication_<id>" in the app's storage (made when missing,
    // since its publications' folders are made inside it)
    @JvmStatic
    fun a(context: Context, contentPackageId: Long): File {
        val directory = File(StorageDirs.getRootDir(context), "publication_$contentPackageId")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        return directory
    }

    // The editorial Dagger component, reached from a fragment
    @JvmStatic
    fun b(fragment: Fragment): EmbeddedContentComponent {
        val application = fragment.requireActivity().application
        return (application as ComponentProvider).embeddedContentComponent
    }
}
