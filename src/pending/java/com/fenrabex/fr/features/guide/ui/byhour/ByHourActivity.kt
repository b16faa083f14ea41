/*
 * Hosts a ByHourPagerFragment with a side drawer that holds a FilterView. onCreate injects
 * dependencies, places the fragment with the "source" extra, and wires ByHourViewModel channel and
 * selection data to observers that report back to this activity as ByHourScreen. Navigation from
 * the screen and recommendation interfaces goes through the injected AppNavigator, and all three
 * URL actions open in the external browser. Views are looked up through findCachedView, which
 * keeps results in a map created on first use.
 */
package com.fenrabex.fr.features.guide.ui.byhour

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.fenrabex.fr.R
import com.fenrabex.fr.widget.FilterView
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import shared.app.core.di.AppInjector
import shared.app.core.features.guide.view.byhour.ByHourScreen
import shared.app.core.features.guide.view.byhour.ChannelsObserver
import shared.app.core.features.guide.view.byhour.FilterListener
import shared.app.core.features.guide.view.byhour.RecommendationActions
import shared.app.core.features.guide.view.byhour.SelectionObserver
import shared.app.core.features.guide.viewmodel.byhour.ByHourViewModel
import shared.app.core.features.guide.viewmodel.byhour.ByHourViewModelFactory
import app.deeplink.AppNavigator
import app.ptv.viewmodel.PtvContentType
import fr.torralio.foundation.navigation.NavigationInfo
import shared.common.ui.filter.support.FilterSupportProvider
import shared.common.web.browser.mode.BrowserMode
import javax.inject.Inject

class ByHourActivity : AppCompatActivity(), HasAndroidInjector, RecommendationActions,
        ByHourScreen, FilterSupportProvider {

    @Inject
    lateinit var viewModelFactory: ByHourViewModelFactory

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun openChannel(channelId: Long) {
        // The channel id travels as a string under the "channelId" key.
        appNavigator.showProgram2(PtvContentType.BY_CHANNEL, mapOf("channelId" to "$channelId"), null)
    }

    override fun openRecommendationLogo(url: String) {
        AppInjector.openUrl(appNavigator, url, BrowserMode.EXTERNAL_BROWSER)
    }

    override fun close() {
        finish()
    }

    override fun openRecommendation(url: String) {
        AppInjector.openUrl(appNavigator, url, BrowserMode.EXTERNAL_BROWSER)
    }

    override fun openSelectionScreen(selectionId: Long, listSelection: List<Long>, originScreen: Int) {
        appNavigator.openSelectionScreen(selectionId, listSelection, originScreen)
    }

    override fun openDisclosure(url: String) {
        AppInjector.openUrl(appNavigator, url, BrowserMode.EXTERNAL_BROWSER)
    }

    override fun onSelectionClicked(selectionId: Long) {
        appNavigator.openSelection(selectionId)
    }

    private var filterView: FilterView? = null
    private var drawerLayout: DrawerLayout? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the lateinit fields are set before any later
        // use. Reading one unset throws UninitializedPropertyAccessException.
        AppInjector.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filters)

        // A missing extra becomes an empty string, so the fragment always gets a non-null
        // "source".
        val source = intent.getStringExtra("source") ?: ""

        // On every onCreate, including after recreation, a new fragment replaces whatever occupies
        // R.id.container.
        supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.container, ByHourPagerFragment().apply {
                    arguments = bundleOf("source" to source)
                }).commit()

        val menuView = findViewById<View>(R.id.menu_view)
        filterView = menuView.findViewById(R.id.filter_view)
        drawerLayout = findViewById(R.id.drawer_layout)
        menuView.computeScroll()


        // The view model, observers and the My Channels button are wired only when filter_view
        // exists inside menu_view.
        filterView?.let { menu ->
            val viewModel = ViewModelProvider(this, viewModelFactory)[ByHourViewModel::class.java]
            viewModel.channelsData.observe(this, ChannelsObserver(this))
            viewModel.selectionsData.observe(this, SelectionObserver(this))
            menu.listener = FilterListener(viewModel)
            (findCachedView(R.id.mychannels_button) as Button).setOnClickListener {
                // The drawer closes before navigation, so it is not left open on return.
                drawerLayout?.closeDrawers()
                appNavigator.openMyChannels()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.filter -> {
            // The drawer opens from the end edge, but the result still comes from super, so this
            // branch does not report the item as consumed itself.
            drawerLayout?.openDrawer(GravityCompat.END)
            super.onOptionsItemSelected(item)
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    override fun showMessage(message: String) {
        // The cast throws if R.id.root is missing or is not a ConstraintLayout.
        Snackbar.make(findCachedView(R.id.root) as ConstraintLayout, message, Snackbar.LENGTH_LONG).show()
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
    private var viewCache: HashMap<Int, View>? = null
    override fun hasFilterSupport(): Boolean = false

    // Looks up a view by id once and keeps it for later calls.
    fun findCachedView(id: Int): View? {
        // The map is created on the first lookup and then reused.
        viewCache = viewCache ?: HashMap()
        var view = viewCache!![id]
        // A null from findViewById is stored too, but it reads back as null, so a missing id is
        // searched again on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun openFilterScreen() {
        // All three NavigationInfo arguments are null.
        appNavigator.openFilter2(NavigationInfo(null, null, null))
    }
}
