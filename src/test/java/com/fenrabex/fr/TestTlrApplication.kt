package com.fenrabex.fr

import run.HostedTlrApplication

// Robolectric runs this in place of TlrApplication (it looks for "Test" + the manifest's application class): the app
// as the start command hosts it (src/run: the providers and services of the merged manifest set up first), but for the
// process lifecycle, which is static while each test has an application of its own: a test that needs the process in
// the foreground calls the observer itself.
class TestTlrApplication : HostedTlrApplication() {
    // each test is a new process for the Twipe SDK's singletons, which refuse to be initialised twice
    override fun onCreate() {
        // Reset before super.onCreate so the new application's set-up builds them anew.
        config.TwipeSdk.instance = null
        app.init.DatabaseHolder.instance = null
        super.onCreate()
    }

    /**
     * Left empty so that no test's application binds the static process lifecycle.
     */
    override fun startProcessLifecycle() {}
}
