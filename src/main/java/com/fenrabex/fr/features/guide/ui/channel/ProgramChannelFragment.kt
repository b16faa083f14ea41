/*
 * Shows the program schedule of one channel and keeps it in step with the guide's filter and date
 * picker. The channel id comes from the "channel" argument, is looked up in the view model's
 * repository, and is loaded through ChannelViewModel. Every later state (loading, content, empty,
 * message) is then rendered by one observer. Filter and date changes reload the selected channel.
 * The same changes also invalidate the options menu, so the filter icon's tint follows
 * FilterManager.
 */
package com.fenrabex.fr.features.guide.ui.channel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenrabex.fr.R
import com.fenrabex.fr.core.platform.BaseFragment
import com.fenrabex.fr.features.guide.domain.model.filter.Filter
import com.fenrabex.fr.widget.FilterDateView

import shared.app.core.features.guide.presentation.ContentState
import shared.app.core.features.guide.presentation.EmptyReason
import shared.app.core.features.guide.presentation.EmptyState
import shared.app.core.features.guide.presentation.LoadingState
import shared.app.core.features.guide.presentation.ShowMessageState
import shared.app.core.features.guide.presentation.channel.ChannelViewModel
import shared.app.core.features.guide.presentation.channel.ProgramItem
import shared.app.core.features.guide.presentation.channel.ViewModelFactory
import com.fenrabex.fr.features.guide.domain.manager.FilterManager
import shared.app.core.features.guide.view.channel.ProgramChannelListener
import i0.h.c.e.a.CloseableView as ProgramChannelNavigator
import app.toolbar.skipFirstValue
import extensions.isSameDay
import extensions.hide
import extensions.show

import java.util.Date

import javax.inject.Inject

class ProgramChannelFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var filterManager: FilterManager

    private var adapter: ProgramChannelAdapter? = null
    private var navigator: ProgramChannelNavigator? = null
    /**
     * -1L means no channel id was passed; in that case the lookup and first load in onViewCreated
     * are skipped.
     */
    private var channelId = -1L

    companion object {
        const val EMPTY_STATE_CODE = 0
    }

    /**
     * The host context must implement ProgramChannelNavigator, because the toolbar's up button
     * calls its close(). A failed cast is rethrown with a message naming the activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            navigator = context as ProgramChannelNavigator
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement ProgramChannelNavigator")
        }
    }

    /**
     * Inflates the main menu through the activity's inflater and hides the hour item, which this
     * screen does not use.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.menuInflater.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.hour)?.isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun getLayoutId(): Int = R.layout.fragment_channel_detail

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_channel_detail, container, false)

    /**
     * Runs again each time invalidateOptionsMenu is called by the filter observers. The filter
     * icon is wrapped so tinting works through DrawableCompat: accent color while FilterManager
     * reports an active filter, primary text color otherwise.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val item = menu.findItem(R.id.filter)
        val drawable = item?.icon
        context?.let { context ->
            drawable?.let {
                val icon = DrawableCompat.wrap(drawable)
                if (filterManager.hasActiveFilter()) {
                    DrawableCompat.setTint(icon, ContextCompat.getColor(context, R.color.color_accent))
                } else {
                    DrawableCompat.setTint(icon, ContextCompat.getColor(context, R.color.text_color_primary))
                }
                item?.icon = icon
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appCompatActivity = activity as AppCompatActivity
        // The layout's toolbar becomes the action bar with its title hidden, because the channel
        // name is shown in channel_text_view instead.
        appCompatActivity.setSupportActionBar(requireView().findViewById(R.id.toolbar))
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { navigator?.close() }
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not invoked for this
        // fragment.
        setHasOptionsMenu(true)


        channelId = arguments?.getLong("channel") ?: -1L

        val model = ViewModelProvider(this, viewModelFactory).get(ChannelViewModel::class.java)

        // Each state branch shows its own view and hides the others among loading, recycler, error
        // and empty. ShowMessageState leaves them unchanged.
        model.state.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ShowMessageState -> {
                    showMessage(it.title, it.message, it.action)
                }
                is LoadingState -> {
                    requireView().findViewById<ProgressBar>(R.id.loading).show()
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).hide()
                    requireView().findViewById<View>(R.id.error_view).hide()
                    requireView().findViewById<View>(R.id.empty_view).hide()
                }
                is ContentState<*> -> {
                    // If items is not a List, the safe cast gives null and nothing in this branch
                    // runs, so the previous views stay as they were.
                    val list = it.items as? List<ProgramItem>
                    list?.let {
                        requireView().findViewById<ProgressBar>(R.id.loading).hide()

                        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
                        recyclerView.show()

                        requireView().findViewById<View>(R.id.empty_view).hide()
                        requireView().findViewById<View>(R.id.error_view).hide()

                        // A new adapter is built for every content state, and its listener
                        // receives the same list the adapter displays.
                        adapter = ProgramChannelAdapter(list, ProgramChannelListener(this, list))

                        val layoutManager = LinearLayoutManager(context)
                        recyclerView.layoutManager = layoutManager
                        recyclerView.itemAnimator = DefaultItemAnimator()

                        val dividerItemDecoration = DividerItemDecoration(context,
                                layoutManager.orientation)

                        val divider = ResourcesCompat.getDrawable(
                                resources, R.drawable.divider_list_default, null)

                        divider?.let {
                            dividerItemDecoration.setDrawable(it)
                        }

                        // The RecyclerView outlives each ContentState. Checking the decoration
                        // count keeps a second divider from being stacked on every reload.
                        if (recyclerView.itemDecorationCount == 0) requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(dividerItemDecoration)
                        recyclerView.adapter = adapter

                        // Scrolls to the first program flagged isCurrent. For example, flags
                        // false, true, true give index 1.
                        val index = it.indexOfFirst { program -> program.isCurrent }
                        recyclerView.scrollToPosition(index)
                    }
                }
                is EmptyState -> {
                    requireView().findViewById<View>(R.id.empty_view).show()
                    requireView().findViewById<View>(R.id.error_view).hide()
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).hide()
                    requireView().findViewById<ProgressBar>(R.id.loading).hide()
                    when (it.reason) {
                        EmptyReason.DEFAULT -> showEmptyMessage(getString(R.string.empty_default))
                        EmptyReason.FILTER -> showEmptyMessage(getString(R.string.filter_empty))
                    }
                }
            }
        })

        // Filter changes reload the selected channel through FilterObserver. The value is passed
        // through skipFirstValue before observing.
        model.programs.byFilter.skipFirstValue().observe(viewLifecycleOwner, FilterObserver(model))

        // A non-null date change reloads whichever channel is currently selected, not the
        // channelId argument.
        model.programs.byDate.skipFirstValue().observe(viewLifecycleOwner, Observer {
            it?.let {
                model.loadChannel(model.selectedChannel.value)
            }
        })

        // The date view receives the activity's window manager before its listener is set.
        appCompatActivity.windowManager?.let {
            requireView().findViewById<FilterDateView>(R.id.date_view)?.setWindowManager(it)
        }

        requireView().findViewById<FilterDateView>(R.id.date_view).setListener(object : FilterDateView.Listener {
            // Picking a date fades the overlay out over 500 ms and sets it GONE when the animation
            // ends. The date is stored in FilterManager, and isToday is set by comparing it with
            // the current day.
            override fun onDateSelected(date: Date) {
                this@ProgramChannelFragment.view?.findViewById<View>(R.id.overlay_view)?.let {
                    it.clearAnimation()
                    it.animate()?.alpha(0f)?.setDuration(500)?.withEndAction({ it.visibility = View.GONE })?.start()
                }

                filterManager.setDate(date)
                filterManager.isToday = date.isSameDay(Date())
            }

            // The overlay is reset to fully transparent and visible, then fades in over 500 ms.
            // Tapping it dismisses the date view, which gives an outside-tap close.
            override fun onShow() {
                this@ProgramChannelFragment.view?.findViewById<View>(R.id.overlay_view)?.let {
                    it.alpha = 0f
                    it.visibility = View.VISIBLE
                    it.clearAnimation()
                    it.animate()?.alpha(1f)?.setDuration(500)?.start()
                    it.setOnClickListener {
                        this@ProgramChannelFragment.view?.findViewById<FilterDateView>(R.id.date_view)?.dismiss()
                    }
                }
            }

            // Hiding the picker fades the overlay out the same way a date selection does.
            override fun onHide() {
                this@ProgramChannelFragment.view?.findViewById<View>(R.id.overlay_view)?.let {
                    it.clearAnimation()
                    it.animate()?.alpha(0f)?.setDuration(500)?.withEndAction({ it.visibility = View.GONE })?.start()
                }
            }
        })

        // Finds the channel whose id matches the argument. If none matches, null is stored and
        // passed to loadChannel.
        if (channelId != -1L) {
            val selectedChannel = model.channelRepository.getChannels().find { channel ->
                channel.id == channelId
            }

            // selectedChannel is set before loading so that later filter and date reloads use this
            // channel. The title observer registered below still receives this value, because
            // LiveData delivers its latest value to a new active observer.
            model.selectedChannel.value = selectedChannel
            model.loadChannel(selectedChannel)
        }

        model.selectedChannel.observe(viewLifecycleOwner, Observer {
            it?.let {
                requireView().findViewById<TextView>(R.id.channel_text_view).text = it.nom
            }
        })

        // Both filter and date changes only invalidate the menu, which makes onPrepareOptionsMenu
        // retint the filter icon.
        filterManager.filterLiveData.observe(viewLifecycleOwner, Observer {
            activity?.invalidateOptionsMenu()
        })

        filterManager.filterDateLiveData.observe(viewLifecycleOwner, Observer {
            activity?.invalidateOptionsMenu()
        })
    }

    /**
     * After the base handling runs, the error view becomes the only one of the four content views
     * left visible.
     */
    override fun onError(code: Int?, message: String?) {
        super.onError(code, message)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).hide()
        requireView().findViewById<ProgressBar>(R.id.loading).hide()
        requireView().findViewById<View>(R.id.error_view).show()
        requireView().findViewById<View>(R.id.empty_view).hide()
    }

    /**
     * A nested class rather than an inner one, so it holds only the view model. A null filter is
     * ignored; any other value reloads the currently selected channel.
     */
    class FilterObserver(val model: ChannelViewModel) : Observer<Filter?> {
        override fun onChanged(filter: Filter?) {
            filter?.let {
                model.loadChannel(model.selectedChannel.value)
            }
        }
    }
}
