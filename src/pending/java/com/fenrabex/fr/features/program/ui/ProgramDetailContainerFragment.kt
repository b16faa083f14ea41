/*
 * Hosts a program detail screen. It reads the fragment arguments to choose one of four sources: a
 * passed element with its content, a standalone id, a rubric configuration, or the selected
 * collection. It asks ProgramDetailViewModel to load that source and renders whatever state comes
 * back. Observing viewModel.element drives the UI: ErrorState shows a snackbar or the lazily
 * inflated full-screen error, LoadingState hides the pager, and an EmptyState holding a list
 * builds a one-page, non-swipeable pager for the element matching elementId. The share and
 * subscribe menu items are rebuilt through invalidateOptionsMenu, and onCreateView must run first
 * because it creates viewModel.
 */
package com.fenrabex.fr.features.program.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.common.android.view.AppUtils
import com.google.android.material.snackbar.Snackbar
import com.fenrabex.fr.R
import com.fenrabex.fr.common.AnalyticsProgram
import com.fenrabex.fr.common.inject
import com.fenrabex.fr.common.onDiscoveryNotification
import com.fenrabex.fr.core.conf.domain.model.conf.RubricConf
import com.fenrabex.fr.core.state.DisplayMode
import com.fenrabex.fr.core.state.EmptyState
import com.fenrabex.fr.core.state.ErrorState
import com.fenrabex.fr.core.state.LoadingState
import com.fenrabex.fr.features.program.viewmodel.ProgramDetailViewModel
import com.fenrabex.fr.features.program.viewmodel.ProgramDetailViewModelFactory
import com.fenrabex.fr.features.rating.model.Discovery
import com.fenrabex.fr.features.rubric.presentation.home.ElementModelView
import com.fenrabex.fr.navigation.RatingNavigator
import com.fenrabex.fr.utils.RatingDialogHelper
import com.fenrabex.fr.widget.CustomViewPager
import com.tracking.android.analytics.Analytics
import com.tracking.android.analytics.event.ActionEvent

import dagger.android.support.DaggerFragment

import timber.log.Timber

import javax.inject.Inject

class ProgramDetailContainerFragment : DaggerFragment() {

    companion object {
        /**
         * Pager index used when elementId matches no loaded element; it is also the only page
         * index the one-page pager has.
         */
        const val defaultPosition = 0
    }

    /**
     * Element taken from the arguments; when present, its content is filled from the arguments and
     * it is loaded directly, before any other source.
     */
    var element: ElementModelView? = null
    /**
     * Index of the shown program within the full loaded list. It starts from the arguments and is
     * recomputed from elementId on each EmptyState; the subscribe button uses it to find the title
     * for analytics.
     */
    var currentPosition: Int = 0
    private var pagerAdapter: ProgramDetailPagerAdapter? = null
    /**
     * Inflated from the ViewStub on first access only, and that access also fills errorTitle,
     * errorSubtitle and errorButton. It needs the fragment's view, so it is only touched from the
     * error and loading paths.
     */
    private val errorView: View by lazy {
        (view!!.findViewById<View>(R.id.error_view) as ViewStub).inflate().also {
            errorTitle = it.findViewById(R.id.error_title) as TextView
            errorSubtitle = it.findViewById(R.id.error_subtitle) as TextView
            errorButton = it.findViewById(R.id.error_button) as Button
        }
    }

    /**
     * Set only when no element and no standalone id are given and selection mode is off.
     */
    private var rubricConf: RubricConf? = null
    private var elementId: String? = null

    /**
     * URL of the shown program; while it is null the share item is hidden and a click on it does
     * nothing.
     */
    private var shareUrl:String? = null
    private var standaloneId: String? = null

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var viewModelFactory: ProgramDetailViewModelFactory

    private lateinit var viewModel: ProgramDetailViewModel

    private var errorTitle: TextView? = null
    private var errorSubtitle: TextView? = null
    private var errorButton: Button? = null

    /**
     * True while the full-screen error is shown, so the next LoadingState restores the pager and
     * hides the error view once.
     */
    private var errorShown: Boolean = false

    /**
     * Created lazily by getCachedView and cleared in onDestroyView, so views of a destroyed layout
     * are not handed out again.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Injection runs before super.onAttach. The host must implement
     * ProgramDetailContainerNavigator; a failed cast is rethrown with a message naming the
     * activity.
     */
    override fun onAttach(context: Context) {
        inject(this)
        super.onAttach(context)
        try {
            navigator = context as ProgramDetailContainerNavigator?
        } catch (e: ClassCastException) {
            throw ClassCastException("${activity?.toString()} must implement ProgramDetailContainerNavigator")
        }
    }

    private var navigator: ProgramDetailContainerNavigator? = null

    /**
     * Keeps the position from the arguments as it was before any list arrived and recomputed
     * currentPosition.
     */
    var initialPosition = 0

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_with_subscribe, menu)

        // Sends shareUrl as plain text through a system chooser; returning true marks the click as
        // handled even when shareUrl is null.
        menu.findItem(R.id.share).setOnMenuItemClickListener {
            shareUrl?.let {
                val share = Intent()
                share.action = Intent.ACTION_SEND
                share.putExtra(Intent.EXTRA_TEXT, it)
                share.type = "text/plain"

                startActivity(Intent.createChooser(share, null))
            }

            true
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Runs after each invalidateOptionsMenu and reads viewModel, so it depends on onCreateView
     * having run.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val subscribeItem = menu.findItem(R.id.subscribe)
        val shareItem = menu.findItem(R.id.share)
        shareItem.isVisible = shareUrl != null

        // Subscribed users get no subscribe item; otherwise the button in the item's action view
        // gets a new listener each time the menu is prepared.
        if (viewModel.isSubscribed) {
            subscribeItem.isVisible = false
        } else {
            subscribeItem.isVisible = true
            (subscribeItem.actionView.findViewById<View>(R.id.subscribe_button) as AppCompatButton).setOnClickListener {
                // The title is tracked only when the state is an EmptyState holding a list and
                // currentPosition is inside it; openSubscription is called either way.
                val state = viewModel.element.value as? EmptyState<*>
                val elements = state?.value
                if (elements is List<*>) {
                    elements.filterIsInstance(ElementModelView::class.java)
                            .getOrNull(currentPosition)?.title?.let { title ->
                                analytics.track(ActionEvent("button_subscription_from_headers_in_details",
                                        AnalyticsProgram(title)))
                            }
                }
                navigator?.openSubscription()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_program_detail_container, container, false)
        val viewPager = view.findViewById<ViewPager>(R.id.view_pager)

        // A missing arguments bundle leaves every source null, currentPosition 0 and selection
        // mode off.
        element = arguments?.getParcelable("intent_standalone_element")
        val content = arguments?.getString("intent_standalone_element_content")
        currentPosition = arguments?.getInt("intent_current_id") ?: 0
        standaloneId = arguments?.getString("intent_standalone_id")
        selectionMode = arguments?.getBoolean("intent_selection") ?: false
        elementId = arguments?.getString("intent_element_id") ?: ""

        initialPosition = currentPosition

        // An element passed without content is rejected with IllegalStateException before anything
        // is loaded.
        if (element != null) {
            if (content == null) {
                throw IllegalStateException("You must add content when element model view")
            }
            element?.content = content
        } else if (standaloneId == null && !selectionMode) {
            rubricConf = arguments?.getParcelable("intent_rubric")
        }

        // Scoped to this fragment, so the model survives configuration changes of the view.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ProgramDetailViewModel::class.java)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onPause() {
        super.onPause()

        // A page fragment exists only after a list has loaded, so the current page is marked
        // invisible and inactive only in that state.
        if (viewModel.element.value is EmptyState<*>) {
            val currentFragment = pagerAdapter?.let {
                val viewPager = getCachedView(R.id.view_pager) as CustomViewPager
                it.getFragment(viewPager.currentItem)
            }
            currentFragment?.setPageVisible(false)
            currentFragment?.setPageActive(false)
        }
    }

    override fun onResume() {
        super.onResume()

        // Mirrors onPause: the current page becomes visible and active again.
        if (viewModel.element.value is EmptyState<*>) {
            val currentFragment = pagerAdapter?.let {
                val viewPager = getCachedView(R.id.view_pager) as CustomViewPager
                it.getFragment(viewPager.currentItem)
            }
            currentFragment?.setPageVisible(true)
            currentFragment?.setPageActive(true)

            viewModel.notification.onDiscoveryNotification(1).observe(viewLifecycleOwner) {
                // A Discovery shows the rating dialog only while an activity is attached; after
                // that, viewModel.notification.k is called with null.
                if (it is Discovery && activity != null) {
                    RatingDialogHelper().show(this.activity as AppCompatActivity, it, activity as? RatingNavigator, null)
                    viewModel.notification.k(null)
                }
            }

            // A tracking value created from "notification" is handed to viewModel.notification on
            // every resume with a loaded list.
            val value = viewModel.trackingFactory.create("notification")
            viewModel.notification.i(value)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // toolbar
        (activity as AppCompatActivity).setSupportActionBar(getCachedView(R.id.toolbar) as Toolbar?)
        (activity as AppCompatActivity).supportActionBar?.n(true)
        (activity as AppCompatActivity).supportActionBar?.o(false)
        (getCachedView(R.id.toolbar) as Toolbar).setNavigationOnClickListener {
            navigator?.close()
        }

        // Enables onCreateOptionsMenu and onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true)

        viewModel.element.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ErrorState -> {
                    val code = state.code
                    val displayMode = state.displayMode
                    val value = state.value
                    if (value != null) {
                        when (displayMode) {
                            // A snackbar is shown only when a code is present; its text is the
                            // message followed by the code in parentheses, such as "Timeout
                            // (504)".
                            DisplayMode.SNACKBAR -> code?.let {
                                Snackbar.make(getCachedView(R.id.detail_container) as ConstraintLayout, value + " (" + code + ")", Snackbar.LENGTH_SHORT).l()
                            }
                            DisplayMode.FULL_SCREEN -> {
                                when (code) {
                                    // Code 10 uses the message as title and the connection hint as
                                    // subtitle; other codes use the default title with the message
                                    // as subtitle.
                                    10 -> showError(value, getString(R.string.verify_connexion))
                                    else -> showError(getString(R.string.title_default), value)
                                }

                            }

                        }
                    }
                }
                is LoadingState -> {
                    // Undoes showError before the pager is hidden for loading.
                    if (errorShown) {
                        AppUtils.show(getCachedView(R.id.view_pager) as CustomViewPager)
                        AppUtils.hide(errorView)

                        errorShown = false
                    }

                    AppUtils.hide((getCachedView(R.id.view_pager) as CustomViewPager))
                }
                is EmptyState<*> -> {
                    // A state value that is not a list is ignored and leaves the pager as it was.
                    val itemList = state.value as? List<*>

                    itemList?.let { elements ->
                        val programDetails = elements
                                .filterIsInstance(ElementModelView::class.java)

                        // Example: ids "a", "b", "c" with elementId "b" give position 1. An
                        // unknown id gives -1, which is replaced by 0, and an empty list returns
                        // without building a pager.
                        currentPosition = programDetails.indexOfFirst { it.id == elementId }

                        if (currentPosition == -1) currentPosition = defaultPosition
                        val currentProgram = programDetails.getOrNull(currentPosition) ?: return@let

                        // The adapter gets only the matched program, so the pager has one page at
                        // index 0, while currentPosition still indexes the full list.
                        pagerAdapter = ProgramDetailPagerAdapter(childFragmentManager,
                                listOf(currentProgram))

                        (getCachedView(R.id.view_pager) as CustomViewPager).adapter = pagerAdapter
                        (getCachedView(R.id.view_pager) as CustomViewPager).currentItem = defaultPosition
                        AppUtils.show((getCachedView(R.id.view_pager) as CustomViewPager))
                        (getCachedView(R.id.view_pager) as CustomViewPager).clipToPadding = false

                        // sets a margin
                        val marginMultiplier = resources.getDimensionPixelSize(R.dimen.margin_translucent_start)
                        (getCachedView(R.id.view_pager) as CustomViewPager).setPadding(marginMultiplier, 0, marginMultiplier, 0)
                        (getCachedView(R.id.view_pager) as CustomViewPager).pageMargin = marginMultiplier / 2
                        (getCachedView(R.id.view_pager) as CustomViewPager).setPagingEnabled(false)


                        // Refreshing the menu after this shows the share item for the new URL.
                        shareUrl = currentProgram.shareUrl

                        activity?.invalidateOptionsMenu()


                        (getCachedView(R.id.view_pager) as CustomViewPager).b(ProgramDetailOnPageChangeListener(this))

                        pagerAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }

        // The subscription flag is true when the user data says subscriber, when isSubscriber()
        // does if the data is null, or when canAccess() is true. restoreState then runs and the
        // menu is rebuilt.
        viewModel.user.userData.observe(viewLifecycleOwner) { u ->
            viewModel.let {
                it.isSubscribed = (u?.subscriber ?: it.user.isSubscriber()) || it.user.canAccess()
                it.restoreState()
            }
            (activity as? AppCompatActivity)?.invalidateOptionsMenu()
        }

        // Source order: element, then standalone id, then rubric when not in selection mode, else
        // the selected collection. showError's retry uses the same order.
        if (element != null) {
            viewModel.fetchElement(element!!)
        } else {
            if (standaloneId != null) {
                viewModel.initializeStandaloneElement(standaloneId!!)
            } else {
                if (!selectionMode) {
                    rubricConf?.let {
                        viewModel.fetchRubric(it, false)
                    }
                } else {
                    // selected collection
                    if (selectionMode) {
                        viewModel.selectedCollection(false)
                    } else {
                        Timber.e(IllegalStateException(), "Wrong intent, no information to build the view")
                    }
                }
            }
        }
    }

    /**
     * Always overwritten in onCreateView; an absent flag or absent arguments give false.
     */
    private var selectionMode = true

    private fun showError(title: String, subTitle: String) {
        AppUtils.show(errorView)
        errorTitle?.text = title
        errorSubtitle?.text = subTitle
        // Retry repeats the initial load for whichever source the arguments gave.
        errorButton?.setOnClickListener {
            val currentElement = element
            val currentStandaloneId = standaloneId
            when {
                currentElement != null -> viewModel.fetchElement(currentElement)
                currentStandaloneId != null -> viewModel.initializeStandaloneElement(currentStandaloneId)
                !selectionMode -> rubricConf?.let { viewModel.fetchRubric(it, false) }
                else -> viewModel.selectedCollection(false)
            }
        }
        (getCachedView(R.id.detail_container) as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(context!!, R.color.background_color))
        AppUtils.hide((getCachedView(R.id.view_pager) as CustomViewPager))
        errorShown = true

    }

    // Looks up views by id and keeps them until the view is destroyed
    fun getCachedView(id: Int): View? {
        // A null lookup result is stored too, but null reads as absent, so the lookup is tried
        // again on the next call; it returns null while the fragment has no view.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
