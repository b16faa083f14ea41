/*
 * Shows the channels of one bouquet or one category, passed in the fragment arguments, as a
 * checkable list with a select-all switch. onViewCreated reads the argument, sets up the toolbar
 * and gets the view model, then observes its state. It starts a load whose callback feeds results
 * back to the model. Each EmptyState carries a pair of channels and per-channel checked flags,
 * which loadChannels turns into a new adapter or a diffed update. The select-all switch rewrites
 * those flags and pushes a new EmptyState, so it goes through the same rendering path. Closing
 * goes through the host activity as ChooseChannelsNavigator.
 */
package com.fenrabex.fr.features.account.ui.channels.choose

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.guide.app.di.AppInjector
import com.guide.app.features.account.domain.usecase.channels.LoadBouquetChannels
import com.guide.app.features.account.domain.usecase.channels.LoadCategoryChannels
import com.guide.app.features.account.ui.channels.choose.ChannelsDiffCallback
import com.guide.app.features.account.ui.channels.choose.ChooseChannelsNavigator
import com.guide.app.features.account.viewmodel.channels.ChooseChannelsViewModel
import com.guide.app.features.account.viewmodel.channels.ChooseChannelsViewModelFactory
import com.guide.app.presentation.state.ChannelsState
import com.guide.app.presentation.state.EmptyState
import com.guide.app.presentation.state.ErrorState
import com.guide.app.presentation.state.LoadingState
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import com.fenrabex.fr.core.initial.domain.model.initial.Bouquet
import com.fenrabex.fr.core.initial.domain.model.initial.Categorie
import com.fenrabex.fr.core.initial.domain.model.initial.Chaine
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import unnamed.ChannelsRequestCallback
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar

/**
 * The suppression covers resources.getDrawable without a theme, used for the list divider.
 */
@Suppress("DEPRECATION")
class ChooseChannelsFragment : DaggerFragment() {
    @Inject
    lateinit var viewModelFactory: ChooseChannelsViewModelFactory

    @Inject
    lateinit var picasso: Picasso

    /**
     * Nullable and set in onViewCreated, because the adapter's click listener reads it later and
     * does nothing while it is null.
     */
    private var viewModel: ChooseChannelsViewModel? = null
    private lateinit var navigator: ChooseChannelsNavigator

    private var adapter: ChooseChannelsAdapter? = null

    private lateinit var title: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host context must implement ChooseChannelsNavigator; otherwise attaching fails
            // with a message naming the activity.
            navigator = context as ChooseChannelsNavigator
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement ChooseChannelsNavigator")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_program_channels_choose, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the adapter means the next view gets a fresh adapter bound to its new
        // RecyclerView, since loadChannels only builds one when this is null.
        adapter = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home press still goes to super first, and its result is returned whether or not the
        // navigator closes the screen.
        val result = super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home && ::navigator.isInitialized) {
            navigator.close()
        }
        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If both arguments are present, the category name wins the title because it is assigned
        // second, while the load below prefers the bouquet. At least one must be present, or the
        // lateinit title is read before it is set.
        val bouquet = if (arguments != null) arguments!!.getParcelable<Bouquet>("intent_bouquet") else null
        val categorie = if (arguments != null) arguments!!.getParcelable<Categorie>("intent_categorie") else null
        bouquet?.let {
            title = bouquet.nom
        }
        categorie?.let {
            title = categorie.nom
        }

        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        AppInjector.configureWindow((activity as AppCompatActivity).window);

        toolbar.title = title
        toolbar.setNavigationOnClickListener {
            if (::navigator.isInitialized) {
                navigator.close()
            }
        }

        // The provider is scoped to this fragment, so the same model, with its selection, outlives
        // a view rebuild.
        val model = ViewModelProvider(this, viewModelFactory).get(ChooseChannelsViewModel::class.java)
        this.viewModel = model

        model.state.observe(viewLifecycleOwner, Observer<ChannelsState?> { state ->
            when (state) {
                is EmptyState -> {
                    // Only a Pair payload is rendered; the cast assumes the first list holds the
                    // channels and the second holds one checked flag per channel, in the same
                    // order.
                    val data = state.data
                    if (data is Pair<*, *>) {
                        @Suppress("UNCHECKED_CAST")
                        loadChannels(data as Pair<List<Chaine>, List<Boolean>>)
                    }
                }

                is ErrorState -> {
                    val message = state.message
                    Toast.makeText(context!!, message, Toast.LENGTH_SHORT).show()
                }

                is LoadingState -> {
                    // Do nothing
                }
            }
        })
        if (bouquet != null) {
            // The bouquet path takes priority; the two paths hand the callback different integer
            // arguments along with the model.
            model.loadBouquet.execute(LoadBouquetChannels(bouquet.id), ChannelsRequestCallback(1, model))
        } else if (categorie != null) {
            model.loadCategory.execute(LoadCategoryChannels(categorie.id), ChannelsRequestCallback(0, model))
        }

        // Example: with flags [true, false, true], checking the switch selects every channel, sets
        // the flags to [true, true, true], stores them as the selection, and posts a new
        // EmptyState that redraws the rows.
        switch_select_all.setOnClickListener {
            val selection = model.selection
            if (selection != null) {
                val channels = selection.first
                val allSelected = switch_select_all.isChecked
                if (allSelected) {
                    model.selectChannels(channels)
                    val newSelection = model.selection!!.second.map<Boolean, Boolean> { true }.toMutableList()
                    model.selection = channels to newSelection
                    val newState = EmptyState(channels to newSelection)
                    model.state.value = newState
                } else {
                    model.deselectChannels(channels)
                    val newSelection = model.selection!!.second.map<Boolean, Boolean> { false }.toMutableList()
                    model.selection = channels to newSelection
                    val newState = EmptyState(channels to newSelection)
                    model.state.value = newState
                }
            }
        }

        val drawable = resources.getDrawable(R.drawable.divider_list_default)
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        divider.setDrawable(drawable)
        recycler_view.addItemDecoration(divider)
    }

    private fun loadChannels(data: Pair<List<Chaine>, List<Boolean>>) {
        // An empty flag list counts as all selected, so the switch shows checked when there are no
        // channels.
        val allSelected = !data.second.contains(false)
        switch_select_all.isChecked = allSelected

        val adapter = adapter
        if (adapter == null) {
            recycler_view.layoutManager = LinearLayoutManager(context)
            // The adapter gets copies of both lists, so later in-place edits do not touch the
            // state's data. A row click forwards only that one channel to the view model.
            this.adapter = ChooseChannelsAdapter(data.first.toMutableList(), data.second.toMutableList(), picasso, object : ChooseChannelsAdapter.OnClickListener {
                override fun onClick(section: Chaine, checked: Boolean) {
                    val viewModel = viewModel
                    if (checked) {
                        viewModel?.selectChannels(listOf(section))
                    } else {
                        viewModel?.deselectChannels(listOf(section))
                    }
                }
            })
            recycler_view.adapter = this.adapter
        } else {
            val newChannels = data.first.toMutableList()
            val newCheckeds = data.second.toMutableList()
            // The diff must be computed before the adapter's lists are cleared, because it
            // compares them against the new ones; dispatching comes after the swap so rows rebind
            // to the new data.
            val calculateDiff = DiffUtil.calculateDiff(ChannelsDiffCallback(adapter.channels, adapter.checkeds, newChannels, newCheckeds))
            adapter.channels.clear()
            adapter.checkeds.clear()
            adapter.channels.addAll(newChannels)
            adapter.checkeds.addAll(newCheckeds)
            calculateDiff.dispatchUpdatesTo(adapter)
        }
    }

    companion object {
        const val INDEX = 0
    }
}

// Views of the layout, found by id (in place of the kotlinx.android.synthetic properties)
private val ChooseChannelsFragment.switch_select_all: CompoundButton get() = requireView().findViewById(R.id.switch_select_all)
/**
 * Each access looks the view up again through requireView, so these properties work only while the
 * fragment has a view.
 */
private val ChooseChannelsFragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
private val ChooseChannelsFragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
