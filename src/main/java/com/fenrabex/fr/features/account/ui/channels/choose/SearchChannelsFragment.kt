/*
 * Shows channel search results as a checkable list and sends each check change back to the view
 * model. The view model's state LiveData drives the screen: an EmptyState holding a pair of
 * channels and checked flags refills the adapter, and an ErrorState shows a toast. Tapping a row
 * runs the select or deselect use case, with a SearchRequestCallback that wraps the view model.
 * Views are looked up through requireView(), so they can only be reached while the fragment's view
 * exists.
 */
package com.fenrabex.fr.features.account.ui.channels.choose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import shared.utils.view.ext.AppUtils
import com.guide.app.features.account.domain.usecase.channels.DeselectChannels
import com.guide.app.features.account.domain.usecase.channels.SelectChannels
import com.guide.app.features.account.viewmodel.channels.SearchChannelsViewModel
import com.guide.app.features.account.viewmodel.channels.SearchChannelsViewModelFactory
import com.guide.app.presentation.state.EmptyState
import com.guide.app.presentation.state.ErrorState
import com.guide.app.presentation.state.LoadingState
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import com.fenrabex.fr.core.initial.domain.model.initial.Chaine
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import unnamed.SearchRequestCallback
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

@Suppress("DEPRECATION")
class SearchChannelsFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: SearchChannelsViewModelFactory

    /**
     * Injected and handed to the adapter for loading row images.
     */
    @Inject
    lateinit var picasso: Picasso

    /**
     * Stays null until onViewCreated, which is why the click listener checks it first.
     */
    private var viewModel: SearchChannelsViewModel? = null

    private var adapter: ChooseChannelsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_program_channels_search, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The provider is scoped to this fragment, so the same view model instance is returned
        // when the view is recreated.
        val model = ViewModelProvider(this, viewModelFactory).get(SearchChannelsViewModel::class.java)
        this.viewModel = model

        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // dataSync never runs without a view to find.
        model.state.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is EmptyState -> {
                    val data = state.data
                    // Any other payload is silently ignored, and the cast does not check the
                    // element types of either list.
                    if (data is Pair<*, *>) {
                        @Suppress("UNCHECKED_CAST")
                        dataSync(data as Pair<List<Chaine>, List<Boolean>>)
                    }
                }

                is ErrorState -> {
                    val message = state.message
                    // Throws if the fragment is not attached to a context.
                    Toast.makeText(context!!, message, Toast.LENGTH_SHORT).show()
                }

                is LoadingState -> {
                    // Do nothing
                }
            }
        })

        // The divider is added only if the drawable resolves, otherwise the list has no
        // separators.
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.divider_list_default, null)
        if (drawable != null) {
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            divider.setDrawable(drawable)
            recycler_view.addItemDecoration(divider)
        }

        recycler_view.layoutManager = LinearLayoutManager(context)
        // The adapter starts with two empty lists that dataSync later fills.
        adapter = ChooseChannelsAdapter(ArrayList(), ArrayList(), picasso, object : ChooseChannelsAdapter.OnClickListener {
            override fun onClick(section: Chaine, checked: Boolean) {
                // Copying the field to a local allows the smart cast past the null check.
                val viewModel = viewModel
                if (viewModel != null) {
                    if (checked) {
                        // The tapped channel is sent as a one-item list.
                        viewModel.select.execute(SelectChannels(listOf(section)), SearchRequestCallback(4, viewModel))
                    } else {
                        viewModel.deselect.execute(DeselectChannels(listOf(section)), SearchRequestCallback(5, viewModel))
                    }
                }
            }
        })
        recycler_view.adapter = adapter
    }

    private fun dataSync(data: Pair<List<Chaine>, List<Boolean>>) {
        val emptyText = search_text_empty
        // Only the channel list decides whether the empty message shows, and the two lists are not
        // checked for equal length.
        if (data.first.isEmpty()) {
            AppUtils.show(emptyText)
            search_text_empty.text = getString(R.string.search_empty)
        } else {
            AppUtils.hide(emptyText)
        }
        val adapter = adapter
        if (adapter != null) {
            val channels = data.first
            val checkeds = data.second
            // The adapter's own lists are cleared and refilled rather than replaced, then every
            // row is redrawn.
            adapter.channels.clear()
            adapter.channels.addAll(channels)
            adapter.checkeds.clear()
            adapter.checkeds.addAll(checkeds)
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val INDEX = 0
    }
}

// Views of the layout, found by id (in place of the kotlinx.android.synthetic properties)
private val SearchChannelsFragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
/**
 * Each access calls findViewById again, and throws if the view has been destroyed.
 */
private val SearchChannelsFragment.search_text_empty: TextView get() = requireView().findViewById(R.id.search_text_empty)
