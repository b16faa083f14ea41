package com.fenrabex.fr

import com.google.firebase.FirebaseApp

// Robolectric runs this in place of TlrApplication (it looks for "Test" + the manifest's application class).
// The merged manifest of a real build starts FirebaseApp in its init provider before the application; Robolectric
// installs no provider, so this does the same first.
class TestTlrApplication : TlrApplication() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
