/*
 * Hosts the channel screens in a translucent window and acts as the navigator they call back into.
 * onCreate injects dependencies, then shows ChannelsFragment as the first back-stack entry. Both
 * close and the back key pop while more than one entry exists and finish otherwise. When
 * ChannelsFragment handles back presses, the back key first lets it run beforeClose and then close
 * through its navigator.
 */
package com.fenrabex.fr.features.account.ui.channels.list

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import com.fenrabex.fr.R
import app.deeplink.AppNavigator
import com.fenrabex.fr.core.navigation.AppNavigatorImpl
import com.fenrabex.fr.core.navigation.BackPressHandler
import com.fenrabex.fr.di.AppInjector
import com.fenrabex.fr.features.account.ui.channels.add.AddChannelsNavigator
import com.fenrabex.fr.features.account.ui.channels.add.ListSectionNavigator
import com.fenrabex.fr.features.account.ui.channels.choose.ChooseChannelsNavigator
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class ChannelsActivity :
    AppCompatActivity(),
    HasAndroidInjector,
    ChannelsNavigator,
    ChooseChannelsNavigator,
    AddChannelsNavigator,
    ListSectionNavigator {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var appNavigator: AppNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so injected fields are ready before any restored fragment
        // attaches.
        AppInjector.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translucent)

        // A tap on the outer area around the content finishes the activity.
        findViewById<LinearLayout>(R.id.main_container).setOnClickListener {
            finish()
        }

        // Consume clicks on the content so they don't reach the outer container
        findViewById<FrameLayout>(R.id.container).setOnClickListener {}

        val channelsFragment = ChannelsFragment()

        // As the first entry this makes the count 1, so close and the back key finish rather than
        // pop this screen.
        supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .replace(R.id.container, channelsFragment, "channels_fragment")
            .addToBackStack("channels")
            .commit()
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    /**
     * The cast requires the injected AppNavigator to be an AppNavigatorImpl.
     */
    override fun showAddChannels() {
        (appNavigator as AppNavigatorImpl).showAddChannels()
    }

    override fun close() {
        val manager = supportFragmentManager

        if (manager.backStackEntryCount > 1) {
            manager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentByTag("channels_fragment")

        // The cast assumes the tagged handler is ChannelsFragment; beforeClose runs before the
        // navigator closes, and a null navigator skips closing.
        if (currentFragment is BackPressHandler) {
            (currentFragment as ChannelsFragment).beforeClose()

            currentFragment.navigator?.close()
        } else {
            val manager = supportFragmentManager

            if (manager.backStackEntryCount > 1) {
                manager.popBackStack()
            } else {
                super.onBackPressed()
                // Uses anim_none for the entering screen and anim_slide_bottom for the exiting
                // one.
                overridePendingTransition(
                    R.anim.anim_none,
                    R.anim.anim_slide_bottom
                )
                finish()
            }
        }
    }
}
