/*
 * Hosts one program-channel fragment inside a drawer layout and connects its filter drawer to a
 * by-hour view model. onCreate injects dependencies and passes the launching intent's channel id
 * to the fragment. When the layout contains a filter view, it then subscribes item and state
 * observers that report back through this activity as the ProgramChannelView. Navigation requests
 * from that view go to the injected navigator, and the menu's filter item opens the drawer.
 */
package com.fenrabex.fr.features.guide.ui.channel

import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.fenrabex.fr.R
import com.fenrabex.fr.widget.FilterView
import i0.h.c.e.a.CloseableView
import dagger.android.AndroidInjection as AppInjector
import app.deeplink.AppNavigator
import app.deeplink.NavigationControllerImpl as AppNavigatorImpl
import i0.n.c.o.k.d.k.ByHourViewModel
import i0.n.c.o.k.d.k.ByHourViewModelFactory
import i0.n.c.o.k.e.e.ProgramChannelFilterListener
import i0.n.c.o.k.e.e.ProgramChannelItemsObserver
import i0.n.c.o.k.e.e.ProgramChannelStateObserver
import i0.n.c.o.k.e.e.ProgramChannelView
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class ProgramChannelActivity : AppCompatActivity(), HasAndroidInjector, ProgramChannelView,
    CloseableView {

    @Inject
    lateinit var viewModelFactory: ByHourViewModelFactory

    @Inject
    lateinit var appNavigator: AppNavigator

    var drawerLayout: DrawerLayout? = null
    var filterView: FilterView? = null

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun close() {
        finish()
    }

    /**
     * This works only when the injected navigator is an AppNavigatorImpl; any other implementation
     * makes the cast throw.
     */
    override fun navigateToChannelSelection(selectionId : Long, listSelection: List<Long>, originScreen : Int) {
        (appNavigator as AppNavigatorImpl).openChannelSelection(selectionId, listSelection, originScreen)
    }

    override fun isFilterDrawerLocked(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injector field is set before any fragment
        // restored during that call asks this activity for it.
        AppInjector.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filters)


        var bundle = intent?.extras

        // A missing extras bundle or key gives 0. For example, channel_id 42 becomes 42, and no
        // extras becomes 0.
        val channelId = bundle?.getLong("channel_id")?:0L

        var fragment : Fragment = ProgramChannelFragment()

         // A fresh bundle carries only the id under the key "channel", so no other intent extras
         // reach the fragment.
         bundle = Bundle()
        bundle.putLong("channel",channelId)

        fragment.arguments = bundle

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate in the container.
        if (savedInstanceState == null) supportFragmentManager
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .add(R.id.container, fragment, null)
            .commit()

        val menuView = findViewById<View>(R.id.menu_view)
        filterView = menuView.findViewById<FilterView>(R.id.filter_view)
        drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        menuView.computeScroll()
        if (filterView != null) {
            val viewModel = ViewModelProvider(this, viewModelFactory).get(ByHourViewModel::class.java)
            viewModel.items.observe(this, ProgramChannelItemsObserver(this))
            viewModel.state.observe(this, ProgramChannelStateObserver(this))
            filterView?.listener = ProgramChannelFilterListener(viewModel)
            val myChannelsButton = findViewById<Button>(R.id.mychannels_button)
            myChannelsButton.setOnClickListener(ProgramChannelMyChannelsListener(this))
        }
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The drawer opens from the end edge, and both branches still return the superclass
            // result.
            R.id.filter -> {
                drawerLayout?.openDrawer(Gravity.END)
                return super.onOptionsItemSelected(item)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun openSearch() {
        (appNavigator as AppNavigatorImpl).openSearchScreen()
    }

}
