/*
 * Shows a toolbar, a date bar and a tabbed pager of time slots, and keeps them in step with the
 * injected FilterManager. onAttach injects dependencies and requires the host to implement
 * ByHourPagerNavigator. onViewCreated then wires the toolbar, builds the pager adapter from the
 * "source" argument, selects the slot for the current hour and ties the date view's callbacks to a
 * fading overlay. A picked date goes into filterManager, and the date LiveData observer refreshes
 * the adapter and the date text. Filter emissions invalidate the options menu so that
 * onPrepareOptionsMenu can recolor the filter icon.
 */
package com.fenrabex.fr.features.guide.ui.byhour

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.core.kotlin.extensions.date.isToday
import com.fenrabex.fr.R
import com.fenrabex.fr.core.platform.BaseFragment
import com.fenrabex.fr.di.AppInjector
import com.fenrabex.fr.features.guide.domain.manager.FilterManager
import com.fenrabex.fr.widget.FilterDateView
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import javax.inject.Inject
import com.google.android.material.tabs.TabLayout

class ByHourPagerFragment : BaseFragment() {

    @Inject
    lateinit var filterManager: FilterManager

    /**
     * Assigned only in onViewCreated and read again in onDestroyView, so onDestroyView must not
     * run unless onViewCreated has assigned it.
     */
    private lateinit var observerDate: Observer<Date?>

    private var toolbar: Toolbar? = null

    private var pagerAdapter:ByHourPagerAdapter? = null

    private var navigator: ByHourPagerNavigator? = null

    private var dateView: FilterDateView? = null
    /**
     * Read from the "source" argument and passed to the adapter; it is null when there are no
     * arguments or no such key.
     */
    private var source: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_grille
    }

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach sets filterManager before any later lifecycle step reads
        // it.
        AppInjector.inject(this)
        super.onAttach(context)
        // A host that does not implement ByHourPagerNavigator fails at attach time, with a message
        // naming the activity, rather than later on a navigation click.
        navigator = try {
            context as ByHourPagerNavigator
        } catch(e: ClassCastException) {
            throw ClassCastException("$activity must implement ByHourPagerNavigator")
        }

    }

    /**
     * This screen shows no loading state.
     */
    override fun setLoading(loading: Boolean) {
        // Nothing
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        (activity as AppCompatActivity).menuInflater.inflate(com.fenrabex.fr.R.menu.menu_main, menu)
        val hourMenuItem = menu.findItem(R.id.hour)
        hourMenuItem?.isVisible = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        filterManager.dateLiveData.j(observerDate)
        dateView?.close()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // findItem and icon may both be null, so recoloring happens only when the icon and a
        // context both exist. The accent color marks an active filter, and the primary text color
        // is used otherwise.
        val filterMenuItem = menu.findItem(R.id.filter)
        val drawableMenuItem = filterMenuItem?.icon
        val context = context
        if (drawableMenuItem != null && context != null) {
            val drawable = h0.i.a.V(drawableMenuItem)
            if (filterManager.isFiltered()) {
                h0.i.a.O(drawable, ContextCompat.getColor(context, R.color.color_accent))
            } else {
                h0.i.a.O(drawable, ContextCompat.getColor(context, R.color.text_color_primary))
            }
            // The icon is set back on the item so the recolored drawable is the one shown.
            filterMenuItem?.icon = drawable
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar data
        toolbar = view.findViewById<View>(com.fenrabex.fr.R.id.toolbar_main) as Toolbar
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.n(true)
        (activity as AppCompatActivity).supportActionBar?.o(false)
        // navigator was set in onAttach, so the back arrow hands closing over to the host.
        toolbar?.setNavigationOnClickListener { navigator?.close() }
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)

        // Datebar
        dateView = date_view
        activity?.let {
            it.windowManager?.let {  windowManager ->
                dateView?.setWindowManager(windowManager)
            }
        }

        source = arguments?.getString("source")

        // Pager data (slide between hours)
        pagerAdapter = ByHourPagerAdapter(childFragmentManager, source)
        view_pager.adapter = pagerAdapter
        view_pager.addOnPageChangeListener(ByHourPagerSwipeListener())
        pagerAdapter?.g()

        // Select the time slot matching the current hour
        view_pager.currentItem = GregorianCalendar().get(Calendar.HOUR_OF_DAY).let {
            // Hours before 8 map to slot 0, each two-hour block after that to the next slot, and
            // 22–23 to slot 8; for example, 15:xx fails < 14 and passes < 16, giving 4.
            if (it < 8) 0
            else if (it < 10) 1
            else if (it < 12) 2
            else if (it < 14) 3
            else if (it < 16) 4
            else if (it < 18) 5
            else if (it < 20) 6
            else if (it < 22) 7
            else 8
        }

        // This runs after the adapter is set, so the tabs are built from the adapter's pages.
        sliding_tabs.setupWithViewPager(view_pager)

        dateView?.setListener(object : FilterDateView.Listener {
            override fun onClosed() {
                // The overlay fades out over 500 ms and is set to GONE only at the end, so it
                // stays visible during the fade.
                overlay_view?.let {
                    it.clearAnimation()
                    overlay_view?.animate()
                            ?.alpha(0f)
                            ?.setDuration(500)
                            ?.withEndAction { overlay_view?.visibility = View.GONE }
                            ?.start()
                }

            }

            override fun onDateSelected(date: Date) {
                overlay_view?.let {
                    it.clearAnimation()
                    overlay_view?.animate()
                            ?.alpha(0f)
                            ?.setDuration(500)
                            ?.withEndAction { overlay_view?.visibility = View.GONE }
                            ?.start()
                }

                // Only the observer below updates the date text and adapter, and it reacts to
                // dateLiveData emissions, not to this callback.
                filterManager.setDate(date)

                filterManager.isToday = date.isToday()
            }

            override fun onOpened() {
                overlay_view?.let {
                    // Alpha starts at 0 before VISIBLE so the overlay fades in; tapping it closes
                    // the date view, which triggers onClosed's fade-out.
                    it.alpha = 0f
                    overlay_view?.visibility =  View.VISIBLE
                    overlay_view?.clearAnimation()
                    overlay_view?.animate()?.alpha(1f)?.setDuration(500)?.start()
                    overlay_view?.setOnClickListener { dateView?.close() }
                }
            }
        })
        dateView?.setText(filterManager.dateLiveData.d())

        observerDate = Observer {
            // Null dates are ignored; the observer is bound to viewLifecycleOwner, so it stops
            // with the view.
            it?.let {
                pagerAdapter?.g()
                // Mise à jour de la dateBar
                dateView?.setText(it)
            }
        }
        filterManager.dateLiveData.observe(viewLifecycleOwner, observerDate)

        // Any filter emission re-runs onPrepareOptionsMenu to recolor the filter icon.
        filterManager.filterLiveData.observe(viewLifecycleOwner, Observer {
            activity?.invalidateOptionsMenu()
        })

        // ByHourPagerScrollListener's callbacks are all empty.
        val cb: ViewPager.OnPageChangeListener = ByHourPagerScrollListener()
        view_pager.b(cb)
    }
}

// Views of the layout, found by id (in place of the kotlinx.android.synthetic properties)
private val ByHourPagerFragment.date_view: FilterDateView get() = requireView().findViewById(R.id.date_view)
/**
 * Each access searches the view tree again, and requireView throws IllegalStateException when
 * there is no view.
 */
private val ByHourPagerFragment.view_pager: ViewPager get() = requireView().findViewById(R.id.view_pager)
private val ByHourPagerFragment.sliding_tabs: TabLayout get() = requireView().findViewById(R.id.sliding_tabs)
/**
 * Unlike the others, this returns null once the view is gone, which is why the overlay animation
 * callbacks use safe calls.
 */
private val ByHourPagerFragment.overlay_view: View? get() = view?.findViewById(R.id.overlay_view)
