/*
 * Shows the elements of one rubric in a grid and forwards clicks and tracking events through a
 * RubricViewModel. onAttach takes the host activity as the RubricsNavigator. onCreateView reads
 * the RubricConf and source from the arguments, sets up the toolbar and creates the view model.
 * onViewCreated then observes the view model's state and calls fetch, so each RubricLoaded or
 * RubricError updates the adapter, layout, scroll listeners and progress views. The order matters:
 * fetch reads rubricConf, which is set only when the arguments carry "intent_rubric". Without it,
 * the lateinit access throws.
 */
package com.fenrabex.fr.features.rubric.ui.rubric

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenrabex.fr.R
import com.fenrabex.fr.core.conf.domain.model.conf.RubricConf
import com.fenrabex.fr.features.rubric.presentation.home.ElementModelView
import analytics2.ActionEvent
import analytics2.DisplayEvent
import com.squareup.picasso.Picasso
import com.app.core.common.RubricDetailEvent
import com.app.core.common.TrackingEvent
import com.app.core.common.autoNotify
import com.app.core.common.ui.list.VisibilityListener
import com.app.core.common.ui.list.RubricScrollListener
import com.fenrabex.fr.features.rubric.presentation.home.RubricState as LoadState
import com.app.core.feature.rubric.presentation.state.RubricError
import com.app.core.feature.rubric.presentation.state.RubricLoaded
import com.app.core.feature.rubric.presentation.state.RubricState
import com.app.core.feature.rubric.presentation.viewmodel.RubricViewModel
import com.app.core.feature.rubric.presentation.viewmodel.RubricViewModelFactory
import com.app.core.feature.rubric.ui.navigation.RubricsNavigator
import com.app.core.feature.rubric.ui.list.GridSpanSizeLookup
import com.app.core.feature.rubric.ui.list.GridOffsetProvider
import com.app.core.feature.rubric.ui.list.PagingScrollListener
import com.app.core.widget.GridSpacingDecoration
import shared.utils.view.ext.AppUtils
import dagger.android.support.DaggerFragment
import timber.log.Timber
import javax.inject.Inject

class RubricFragment : DaggerFragment(), VisibilityListener {

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var viewModelFactory: RubricViewModelFactory

    private lateinit var viewModel: RubricViewModel

    private var toolbar: Toolbar? = null
    private var titleView: TextView? = null

    /**
     * Set only from the "intent_rubric" argument in onCreateView, and read by fetch and by element
     * clicks.
     */
    private lateinit var rubricConf: RubricConf
    /**
     * The host activity itself, taken in onAttach. Clicks and toolbar navigation go through it.
     */
    private lateinit var listener: RubricsNavigator

    /**
     * Both listeners are kept so the next RubricLoaded can remove them before adding fresh ones.
     * Without this, listeners would pile up on the RecyclerView.
     */
    private var scrollListener: RubricScrollListener? = null
    private var pagingListener: PagingScrollListener? = null

    /**
     * Read from arguments and handed to the view model just before fetch.
     */
    private var source: String = ""

    /**
     * Lazy, so the adapter is built only on first use in the state observer, after Dagger has set
     * picasso. A click passes the rubric conf, element id and position to the navigator and
     * ignores the element list.
     */
    private val adapter: RubricAdapter by lazy {
        RubricAdapter(picasso, object : RubricAdapter.ClickListener {
            override fun onClick(elements: List<ElementModelView>, elementId: String, position: Int) {
                listener.openElement(rubricConf, elementId, position)
            }
        })
    }


    /**
     * Null payloads are skipped. A payload whose "providers" entry is not a Map is dropped without
     * posting anything.
     */
    override fun onVisibilityChanged(position: Int, visibilityTracking: Map<String, Any?>?) {
        visibilityTracking?.let {
            // Only tracked when the payload carries a providers map
            if (it["providers"] is Map<*, *>) {
                viewModel.events.post(ActionEvent("generic_event", TrackingEvent(it)))
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement RubricsNavigator fails here, at attach time, instead
            // of later on the first click.
            listener = context as RubricsNavigator
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement RubricsNavigator")
        }

    }

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_rubrics, container, false)

        arguments?.let {
            it.getParcelable<RubricConf>("intent_rubric")?.let { rubric ->
                rubricConf = rubric
            }
        }

        titleView = view.findViewById<View>(R.id.toolbar_title) as TextView
        // The activity is cast to AppCompatActivity, so a host of another kind throws here. The
        // toolbar becomes the support action bar, with the up arrow shown and the default title
        // hidden.
        toolbar = view.findViewById<View>(R.id.toolbar_main) as Toolbar
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true);
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false);
        // Up navigation is handled by the navigator rather than the activity's options menu.
        toolbar?.setNavigationOnClickListener {
            listener.close()
        }

        // Scoped to this fragment with the injected factory, so the same view model instance comes
        // back while the fragment lives.
        viewModel = ViewModelProvider(this, viewModelFactory).get(RubricViewModel::class.java)

        // getString can still return null in Kotlin's view of the API, so the elvis keeps source
        // non-null.
        source = arguments?.getString("intent_source", "") ?: ""
        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Posts the display event on every resume, so returning to this screen sends it again.
        // Nothing is sent while atConf is null.
        viewModel.atConf?.let { atConf ->
            viewModel.events.post(DisplayEvent("rubric_detail", RubricDetailEvent(atConf.atCustomObject, eventData = viewModel.atConf, sectionName = viewModel.sectionName, source = viewModel.source)))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the refresh spinner before the first state arrives, so the user sees loading right
        // away.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = true

        viewModel.state.observe(viewLifecycleOwner, Observer<RubricState> { state ->
            when (state) {
                is RubricError -> {
                    // When elements are already shown, an error only hides the progress bar. The
                    // list stays, and no toast appears.
                    if ((adapter.currentRubric?.elements?.size ?: 0) > 0) {
                        AppUtils.gone(requireView().findViewById(R.id.progress_bar_rubric))
                    } else {
                        Timber.d("Error Rubric " + state.message)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
                        AppUtils.gone(requireView().findViewById(R.id.progress_bar_rubric))
                        context?.let {
                            Toast.makeText(it, getString(R.string.load_error), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                is RubricLoaded -> {
                    val rubric = state.rubric
                    // On the first load currentRubric is null, so no diff runs and the adapter
                    // simply takes the new rubric. Null elements are treated as an empty list.
                    adapter.apply {
                        // Diff only against an already displayed list
                        currentRubric?.elements?.let { old ->
                            autoNotify(old, rubric.elements ?: listOf()) { oldItem, newItem -> oldItem == newItem }
                        }
                        // Set after the diff, so autoNotify compares against the previously shown
                        // list.
                        currentRubric = rubric
                    }
                    val context = requireContext()
                    val screenWidth = context.resources.displayMetrics.widthPixels
                    // For example, a width of 1080 px and an item size of 300 px give 3 columns
                    // and a prefetch of 9. An item wider than the screen would give 0, which is
                    // raised to 1.
                    val columnCount = (screenWidth / context.resources.getDimensionPixelSize(R.dimen.rubric_detail_item)).coerceAtLeast(1)
                    val layoutManager = GridLayoutManager(context, columnCount).apply {
                        initialPrefetchItemCount = columnCount * 3
                        spanSizeLookup = GridSpanSizeLookup(this@RubricFragment, this)
                    }


                    // An empty decoration list marks the first load. Spacing and divider
                    // decorations are added only then, so later loads don't stack them, and the
                    // spacing keeps the column count from that first load.
                    val firstLayout = requireView().findViewById<RecyclerView>(R.id.recycler_view).itemDecorationCount == 0
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
                        this.layoutManager = layoutManager
                        if (firstLayout) addItemDecoration(GridSpacingDecoration(this@RubricFragment.resources.getDimensionPixelSize(R.dimen.grid_item_list_spacing), columnCount, GridOffsetProvider()))
                    }



                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
                    // Pull-to-refresh is turned off once content has loaded.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isEnabled = false

                    // This context is the non-null local from requireContext, so this block always
                    // runs.
                    context?.let {
                        val itemDecoration = DividerItemDecoration(it, DividerItemDecoration.VERTICAL)
                        ContextCompat.getDrawable(it, R.drawable.divider_rubric)?.let { d ->
                            itemDecoration.setDrawable(d)
                        }
                        if (firstLayout) requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(itemDecoration)
                    }


                    // The same lazy adapter is set again on every load.
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

                    // The old paging listener is tied to the previous rubric. It is swapped for
                    // one built with the new rubric, so only one is attached at a time.
                    pagingListener?.let {
                        requireView().findViewById<RecyclerView>(R.id.recycler_view).removeOnScrollListener(it)
                    }
                    val paging = PagingScrollListener(this, rubric)
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(paging)
                    pagingListener = paging
                    // Replace the scroll listener registered by a previous load
                    scrollListener?.let {
                        requireView().findViewById<RecyclerView>(R.id.recycler_view).removeOnScrollListener(it)
                    }
                    val rubricScrollListener = RubricScrollListener(this, adapter)
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(rubricScrollListener)
                    scrollListener = rubricScrollListener
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false


                    // Any state other than READY or LOADING leaves the progress bar as it is.
                    if (rubric.state == LoadState.READY) {
                        AppUtils.gone(requireView().findViewById(R.id.progress_bar_rubric))
                    } else if (rubric.state == LoadState.LOADING) {
                        AppUtils.show(requireView().findViewById(R.id.progress_bar_rubric))
                    }
                }
            }

        })


        // source is copied in before fetch so the view model has it for this load. The observer
        // above is already registered when fetch starts, and a fetch runs on every view creation.
        viewModel.apply {
            this.source = this@RubricFragment.source
            fetch(rubricConf)
        }
    }
}
