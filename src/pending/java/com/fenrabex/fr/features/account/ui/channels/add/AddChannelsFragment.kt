/*
 * Screen for adding channels, with a tabbed pager of channel pages and a search view over it. The
 * host activity must implement AddChannelsNavigator, which onAttach checks. The toolbar's back and
 * add actions go to that navigator. Opening the search view calls showSearch, which places a
 * SearchChannelsFragment in fragment_container and hides the pager and tabs. Text typed into the
 * search view goes to that fragment while searchActive is true, and closing the search view calls
 * hideSearch, which undoes this. Errors from the view model's channel state appear as a toast.
 */
package com.fenrabex.fr.features.account.ui.channels.add

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.fenrabex.fr.R
import com.fenrabex.fr.features.account.ui.channels.choose.SearchChannelsFragment

import app.util.ui.ext.AppUtils
import app.main.common.model.state.LoadingState
import app.main.common.model.state.ChannelsState
import app.main.common.model.state.ErrorState
import app.main.common.model.state.EmptyState
import app.main.common.features.account.presentation.channels.ChannelsViewModel
import app.main.common.features.account.presentation.channels.ViewModelFactory
import app.main.common.features.account.ui.channels.add.AddChannelsPagerAdapter
import app.main.common.features.account.ui.channels.add.AddChannelsNavigator

import dagger.android.support.DaggerFragment


import javax.inject.Inject
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import androidx.appcompat.widget.Toolbar

class AddChannelsFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: ChannelsViewModel
    /**
     * Null until onAttach runs; calls made through ?. do nothing while it is null.
     */
    private var navigator: AddChannelsNavigator? = null
    private var searchFragment: SearchChannelsFragment? = null
    /**
     * True from showSearch until hideSearch. It keeps the child transaction from running twice and
     * stops queries from being forwarded while no search fragment is shown.
     */
    private var searchActive: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A failed cast is thrown again with a message that names the activity that lacks the
        // interface.
        try {
            navigator = context as AddChannelsNavigator
        } catch (e: ClassCastException) {
            throw ClassCastException(
                activity!!.toString() + " must implement AddChannelsNavigator"
            )
        }
    }

    override fun onCreateView
        (
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_my_program_channels_add, container, false)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // For home, the return value stays whatever super returned, while action_add always
        // reports the item as handled.
        var handled = super.onOptionsItemSelected(item)
        when (item.itemId) {
            android.R.id.home -> {
                navigator?.close()
            }
            R.id.action_add -> {
                navigator?.addChannels()
                handled = true
            }
        }
        return handled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // toolbar and the other view properties below call requireView and findViewById on each
        // access, so they only work between view creation and view destruction.
        toolbar.title = getString(R.string.my_program_my_channels_add)

        // Dark status bar on the hosting activity
        val window = (activity as AppCompatActivity).window
        // The translucent flag is cleared and system bar backgrounds are enabled because the
        // window's statusBarColor only takes effect with that flag setup.
        if (AppUtils.supportsStatusBarColor()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ResourcesCompat.getColor(
                window.decorView.resources,
                R.color.fenrabex_black_background_darker, null
            )
        }
        if (AppUtils.supportsLightStatusBar()) {
            // Setting SYSTEM_UI_FLAG_VISIBLE (0) replaces all visibility flags, which turns off
            // the light-status-bar mode so the icons stay light on the dark bar.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }

        toolbar.setTitleTextColor(
            ResourcesCompat.getColor(
                resources, R.color.text_color_primary_inverse, null
            )
        )
        toolbar.setNavigationOnClickListener { navigator?.close() }

        toolbar.setTitleTextAppearance(requireContext(), R.style.DarkToolbarTextAppearance)

        // The pages use childFragmentManager because they are nested inside this fragment.
        view_pager.adapter = AddChannelsPagerAdapter(childFragmentManager)
        tab_layout.setupWithViewPager(view_pager)

        viewModel = ViewModelProvider(this, viewModelFactory).get(ChannelsViewModel::class.java)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        // Loading and empty states change nothing on screen.
        viewModel.channels.observe(viewLifecycleOwner, Observer<ChannelsState> {
            when (it) {
                is ErrorState -> {
                    Toast.makeText(context!!, it.message, Toast.LENGTH_SHORT).show()
                }
                is LoadingState -> {
                    // Nothing to do
                }
                is EmptyState -> {
                    // Nothing to do
                }
            }
        })

        // search_src_text is the id of the text field inside the AppCompat SearchView.
        val searchTextView = search_view.findViewById<TextView>(R.id.search_src_text)
        AppUtils.setTextAppearanceCompat(searchTextView, R.style.TextAppearance_Fenrabex_Subtitle1)

        search_view.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                hideSearch()
                // Returning false lets SearchView go on with its default close handling, which
                // clears the query and collapses to the icon.
                return false
            }
        })
        // The search view reacts to a click according to whether the search is shown
        search_view.setOnClickListener {
            // A click on the view collapses it while search is shown and expands it otherwise.
            if (searchActive) {
                search_view.isIconified = true
            } else {
                search_view.isIconified = false
            }
        }
        // Runs when the search icon is pressed to expand the view.
        search_view.setOnSearchClickListener {
            if (!searchActive) {
                showSearch()
            }
        }

        search_view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // Every keystroke re-runs the search. Returning true marks the change as handled.
            override fun onQueryTextChange(newText: String): Boolean {
                if (searchActive) {
                    searchFragment?.search(newText)
                }
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                if (searchActive) {
                    searchFragment?.search(query)
                }
                return true
            }
        })
    }

    /**
     * A new SearchChannelsFragment is created on each opening and replaces whatever is in the
     * container, under the back stack name "search_fragment".
     */
    private fun showSearch() {
        if (!searchActive) {
            searchActive = true
            AppUtils.show(fragment_container)
            searchFragment = SearchChannelsFragment()
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, searchFragment!!, "search_fragment")
                .addToBackStack("search_fragment")
                .commit()
            AppUtils.hide(view_pager)
            AppUtils.hide(tab_layout)
        }
    }

    private fun hideSearch() {
        if (searchActive) {
            searchActive = false
            // The back stack is popped only when it holds two or more entries. With exactly one
            // entry, the search fragment stays in the container, which is then only hidden.
            if (childFragmentManager.backStackEntryCount > 1) {
                childFragmentManager.popBackStack()
            }
            AppUtils.hide(fragment_container)
            AppUtils.show(view_pager)
            AppUtils.show(tab_layout)
        }
    }
}

// Views of the layout, found by id (in place of the kotlinx.android.synthetic properties)
private val AddChannelsFragment.view_pager: ViewPager get() = requireView().findViewById(R.id.view_pager)
/**
 * Like the other lookups here, requireView throws IllegalStateException when the fragment has no
 * view.
 */
private val AddChannelsFragment.tab_layout: TabLayout get() = requireView().findViewById(R.id.tab_layout)
private val AddChannelsFragment.search_view: SearchView get() = requireView().findViewById(R.id.search_view)
private val AddChannelsFragment.fragment_container: View get() = requireView().findViewById(R.id.fragment_container)
private val AddChannelsFragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
