/*
 * Hosts the guide screen: a toolbar with a filter menu item, a profile avatar, a date picker view
 * with a fading overlay, and a tab strip bound to a view pager. Dependencies are injected in
 * onAttach, and the host context must implement GuideNavigator, which receives the account,
 * date-change and message callbacks. onViewCreated wires everything up. It reads the arguments,
 * builds the pager, and observes the user, filter and date values that the managers hold, scoped
 * to the view lifecycle. A date picked in the date view is passed to FilterManager, and each
 * observed date change rebuilds the pager through setupPager, which picks an adapter from the
 * manager's isToday flag.
 */
package com.fenrabex.fr.features.guide.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.fenrabex.fr.R
import com.fenrabex.fr.core.platform.BaseFragment
import app.core.user.UserManager
import com.fenrabex.fr.core.user.model.User
import com.fenrabex.fr.di.AppInjector
import com.fenrabex.fr.features.guide.data.model.period.DayPeriod
import com.fenrabex.fr.features.guide.domain.manager.FilterManager
import com.fenrabex.fr.features.guide.domain.model.filter.Filter
import com.fenrabex.fr.features.guide.ui.adapter.TLPagerHomeOtherDayAdapter
import com.fenrabex.fr.features.guide.ui.adapter.TLPagerHomeTodayAdapter
import com.fenrabex.fr.widget.FilterDateView
import com.fenrabex.fr.widget.ImageViewAvatarCustom
import com.github.florent37.viewtooltip.ViewTooltip
import com.toolkit.android.analytics.Analytics
import analytics2.AnalyticsParams
import analytics2.ActionEvent
import com.toolkit.android.util.date.DateUtils
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Screen fragment that coordinates FilterManager state, the date view and the pager, and hands
 * navigation to the host through GuideNavigator.
 */
class GuideFragment : BaseFragment() {
    companion object {
        /**
         * Argument key for the tab index the pager opens on; onViewCreated reads it only when the
         * key is present.
         */
        private const val ARG_TAB = "start_tab"
    }

    /**
     * Set in onAttach from the host context; every navigation call goes through it with a safe
     * call.
     */
    private var navigator: GuideNavigator? = null

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var filterManager: FilterManager

    @Inject
    lateinit var analytics: Analytics

    private var toolbar: Toolbar? = null
    private var dateView: FilterDateView? = null
    private var overlayView: View? = null
    private var tooltip: ViewTooltip? = null
    /**
     * Starts at DayPeriod.NOW and is changed only by selectPeriod.
     */
    private var period: DayPeriod = DayPeriod.NOW

    /**
     * Read from the "intent_source" argument, defaulting to an empty string, and passed to each
     * pager adapter that setupPager creates.
     */
    private var source: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_tv

    /**
     * Injection runs before super.onAttach so the injected managers are ready for all later
     * lifecycle callbacks.
     */
    override fun onAttach(context: Context) {
        AppInjector.inject(this)
        super.onAttach(context)

        // Any host that is not a GuideNavigator fails fast here with a ClassCastException.
        navigator = try {
            context as GuideNavigator
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement GuideNavigator")
        }

        if (context is Activity) {
            context.windowManager?.let { dateView?.attachWindowManager(it) }
        }
    }

    /**
     * Inflates through the activity's menu inflater rather than the one passed in, so menu_main
     * must hold the R.id.filter item that onPrepareOptionsMenu tints.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        (activity as AppCompatActivity).menuInflater.inflate(R.menu.menu_main, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(layoutId, container, false)

        // The toolbar is kept in a field because the filter tooltip is anchored to it later.
        toolbar = view.findViewById<View>(R.id.toolbar_main) as Toolbar

        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.n(true)
        (activity as AppCompatActivity).supportActionBar?.o(false)

        // Without this flag, the menu callbacks above and below would not run for this fragment.
        setHasOptionsMenu(true)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the date view when the view is torn down.
        dateView?.dismiss()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val item = menu.findItem(R.id.filter)
        val icon = item?.icon
        if (icon != null && context != null) {
            val menuIcon = DrawableCompat.wrap(icon)
            // Accent tint means a filter is active, primary text colour means none;
            // invalidateOptionsMenu in the filter observer triggers this recolouring.
            if (filterManager.hasActiveFilter()) {
                DrawableCompat.setTint(menuIcon, ContextCompat.getColor(context!!, R.color.color_accent))
            } else {
                DrawableCompat.setTint(menuIcon, ContextCompat.getColor(context!!, R.color.text_color_primary))
            }
            item.icon = menuIcon
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get variable
        source = arguments?.getString("intent_source", "") ?: ""

        // Prepare view
        dateView = view.findViewById(R.id.date_view)
        overlayView = view.findViewById(R.id.overlay_view)

        // Hands the window manager to the date view once dateView exists.
        if (activity is Activity) {
            activity?.windowManager?.let { dateView?.attachWindowManager(it) }
        }

        // Init
        setupPager()

        // Sets the avatar right away from the current user value; the observer below then
        // refreshes it on later user emissions.
        view.findViewById<ImageViewAvatarCustom>(R.id.iv_icon_profile).updateAvatar(
            userManager.avatarColor(),
            userManager.user.value?.profilePictureUrl
        )

        AppInjector.skip(userManager.user, 1).observe(viewLifecycleOwner, Observer<User> { user ->
            view.findViewById<ImageViewAvatarCustom>(R.id.iv_icon_profile).updateAvatar(
                userManager.avatarColor(),
                userManager.user.value?.profilePictureUrl
            )
        })

        // Pager
        view.findViewById<TabLayout>(R.id.sliding_tabs).setupWithViewPager(view.findViewById(R.id.viewpager))

        // On every filter emission the menu is invalidated so its tint can update.
        filterManager.filter.observe(viewLifecycleOwner, Observer<Filter> { filter ->
            activity?.invalidateOptionsMenu()

            // The tooltip needs a non-null, filtered value and tooltipShown still false.
            if (filter != null && !filter.isUnfiltered && !filterManager.tooltipShown) {
                activity?.let { act ->
                    toolbar?.let { toolbar ->
                        // Walk up the context wrappers to find the hosting activity
                        var current: Context = act
                        var tooltipActivity: Activity? = null
                        // Walks baseContext links until it finds an Activity; act is already an
                        // Activity, so the first check matches.
                        while (current is ContextWrapper) {
                            if (current is Activity) {
                                tooltipActivity = current
                                break
                            }
                            current = current.baseContext
                        }

                        // Tell the user that a filter is active
                        tooltip = ViewTooltip.on(tooltipActivity, toolbar)
                        // Hides itself after 3 seconds, which is 3000 ms.
                        tooltip!!.autoHide(true, TimeUnit.SECONDS.toMillis(3))
                        tooltip!!.corner(40)
                        tooltip!!.textColor(Color.WHITE)
                        tooltip!!.color(Color.BLACK)
                        tooltip!!.position(ViewTooltip.Position.BOTTOM)
                        tooltip!!.align(ViewTooltip.ALIGN.END)
                        tooltip!!.text(getString(R.string.filter_active))

                        // Attach the tooltip to the window's decor view
                        tooltip!!.show()
                    }
                }
            }

            // Set after every emission, whether or not a tooltip was shown, so a tooltip can only
            // appear while tooltipShown is still false.
            filterManager.tooltipShown = true
        })

        // Each observed date updates the label, swaps the pager adapter to match isToday, and
        // notifies the navigator.
        AppInjector.skip(filterManager.date, 1).observe(viewLifecycleOwner, Observer<Date> { date ->
            // Display the new date
            dateView?.setText(date)

            // Refresh everything
            setupPager()
            navigator?.onDateChanged()
        })

        // The overlay fades over 500 ms in both directions and is set to GONE only when the
        // fade-out ends, so it does not block touches afterwards.
        dateView?.setListener(object : FilterDateView.Listener {
            override fun onDismissed() {
                // clearAnimation before animate stops an earlier fade from fighting the new one.
                overlayView?.clearAnimation()
                overlayView?.animate()?.alpha(0f)?.setDuration(500L)?.withEndAction { overlayView?.setVisibility(View.GONE) }?.start()
            }

            override fun onOpened() {
                overlayView?.alpha = 0f
                overlayView?.visibility = View.VISIBLE
                overlayView?.clearAnimation()
                overlayView?.animate()?.alpha(1f)?.setDuration(500L)?.start()
                // Tapping the dimmed overlay dismisses the date view.
                overlayView?.setOnClickListener { dateView?.dismiss() }
            }

            override fun onDateSelected(date: Date) {
                overlayView?.clearAnimation()
                overlayView?.animate()?.alpha(0f)?.setDuration(500L)?.withEndAction { overlayView?.setVisibility(View.GONE) }?.start()

                filterManager.selectDate(date)
                // isToday is set after selectDate and compares the chosen date with the current
                // time by calendar day, for example any time today gives true.
                filterManager.isToday = DateUtils.isSameDay(date, Date())

                navigator?.onDateChanged()
            }
        })

        // The initial text
        dateView?.setText(filterManager.date.value)

        // A tap opens the account screen and records an "account_open" action event.
        view.findViewById<ImageViewAvatarCustom>(R.id.iv_icon_profile).setOnClickListener {
            navigator?.openAccount()
            analytics.track(ActionEvent("account_open", AnalyticsParams()))
        }
        // Returning true consumes the long press so it is not also handled as a click.
        view.findViewById<ImageViewAvatarCustom>(R.id.iv_icon_profile).setOnLongClickListener {
            navigator?.onProfileLongClick()
            true
        }

        // Direct access
        if (arguments?.containsKey(ARG_TAB) == true) {
            arguments?.let { bundle ->
                val startIndex = bundle.getInt(ARG_TAB, 0)
                view.findViewById<ViewPager>(R.id.viewpager).currentItem = startIndex
                selectPeriod(DayPeriod.values().first { dayPeriod -> dayPeriod.position == startIndex })
            }
        }
    }

    /**
     * Creates a new adapter on each call, either the today adapter or the other-day adapter
     * depending on filterManager.isToday, and gives it the child fragment manager and source.
     */
    private fun setupPager() {
        if (filterManager.isToday) {
            view?.findViewById<ViewPager>(R.id.viewpager)?.adapter =
                TLPagerHomeTodayAdapter(
                    childFragmentManager,
                    source
                )
            (view?.findViewById<ViewPager>(R.id.viewpager)?.adapter as TLPagerHomeTodayAdapter).notifyDataSetChanged()
        } else {
            view?.findViewById<ViewPager>(R.id.viewpager)?.adapter =
                TLPagerHomeOtherDayAdapter(
                    childFragmentManager,
                    source
                )
            (view?.findViewById<ViewPager>(R.id.viewpager)?.adapter as TLPagerHomeOtherDayAdapter).notifyDataSetChanged()
        }
    }

    /**
     * Stores the period, then looks up the tab at its position and calls a() on it.
     */
    private fun selectPeriod(value: DayPeriod) {
        period = value

        view?.findViewById<TabLayout>(R.id.sliding_tabs)?.getTabAt(period.position)?.a()
    }

    /**
     * Forwards messages to the host navigator; messages are dropped if the fragment is not
     * attached.
     */
    override fun showMessage(message: String) {
        navigator?.showMessage(message)
    }
}
