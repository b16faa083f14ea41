package com.fenrabex.fr

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The program's start: the launcher opens the main activity in the app built by TlrApplication
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherOpensTheMainScreen() {
        assertTrue(RuntimeEnvironment.getApplication() is TlrApplication)
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            assertNotNull(controller.get().findViewById(R.id.bottom_navigation))
        }
    }
}
