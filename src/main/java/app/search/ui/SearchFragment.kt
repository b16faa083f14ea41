/*
 * Hosts a search tab: a toolbar with a text field whose edits drive SearchViewModel.search, above
 * a child EditorialPagerFragment that onCreate places in the container to show the content.
 * Dependencies come from the application component and are injected in onAttach, so every later
 * callback relies on it having run first. searchActive and suppressTextChange are shared by the
 * text watcher, updateSearchUi and isSearchEnabled, and the current query goes to
 * savedInstanceRepository in onPause and is read back in onStart. Navigation destinations arrive
 * through setNavigationInfo, the activity or the fragment arguments, and wait in pendingNavigation
 * until the child fragment can take them.
 */
package app.search.ui

import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.auth.UserInfoService
import colors.ColorResolver
import com.android.billingclient.api.g0_2
import com.android.billingclient.api.k0_2
import dagger.internal.Preconditions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pspdfkit.internal.lr
import com.pspdfkit.ui.inspector.views.j_2
import com.fenrabex.fr.R
import com.fenrabex.fr.di.component.ApplicationComponent
import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.configuration.model.application.NavigationConfiguration
import com.fenrabex.fr.features.configuration.model.application.SearchTabBarItem
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.navigation.TabType
import com.fenrabex.fr.features.search.presentation.SearchViewModel
import app.deeplink.AppNavigator
import extensions.KeyboardUtils
import fr.torralio.configuration.ConfManager
import fr.torralio.editorial.features.article.ArticleSearchEvent
import fr.torralio.editorial.features.pager.EditorialConfiguration
import fr.torralio.editorial.features.pager.EditorialPagerFragment
import fr.torralio.foundation.filters.StreamFilter
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import coil.ImageLoader
import keyvalue.KeyValue
import loader.ViewLoaderType
import app.utils.CommonUtils
import app.search.di.SearchModule
import app.navigation2.NavigableFragment
import settings.UserSettingsService
import app.state.StateSaver
import target.NavigationTargets
import app.webview3.Refreshable
import app.webview3.WebviewService
import javax.inject.Inject

class SearchFragment :
    Fragment(),
    NavigableFragment,
    ContentSectionHolder,
    ContentProvider,
    SearchToggle,
    Refreshable {

    /**
     * Set in onAttach from the SearchModule; its search calls and its uiState and searchResults
     * streams are the fragment's only link to the results.
     */
    @Inject
    lateinit var viewModel: SearchViewModel

    /**
     * Receives the active query in onPause under "search_fragment_saved_instance_search_key";
     * onStart reads that same key back through getSavedState.
     */
    @Inject
    lateinit var savedInstanceRepository: StateSaver

    @Inject
    lateinit var analyticsTracker: AppNavigator

    @Inject
    lateinit var navigationBinder: ImageLoader

    @Inject
    lateinit var userSettingsService: UserSettingsService

    @Inject
    lateinit var deeplinkService: UserInfoService

    @Inject
    lateinit var confManager: ConfManager<Conf>

    @Inject
    lateinit var webviewService: WebviewService

    /**
     * The view fields below are bound in onViewCreated, so reading them before the view exists
     * throws for an uninitialized lateinit.
     */
    lateinit var toolbar: MaterialToolbar

    lateinit var toolbarUserBtn: ImageButton
    lateinit var searchView: TextInputLayout
    lateinit var searchField: TextInputEditText

    /**
     * True while the field counts as in use: openSearch sets it, and the watcher sets it whenever
     * the query is non-null, even for empty text.
     */
    var searchActive: Boolean = false

    // Set before the field is cleared programmatically so the next text change resets the search
    var suppressTextChange: Boolean = false

    /**
     * Returns whether there was an active search to close. If there was, the field is cleared with
     * suppression on, so the watcher sends a null query, which turns searchActive off and restores
     * the idle UI.
     */
    override fun isSearchEnabled(): Boolean =
        if (searchActive) {
            this.suppressTextChange = true
            searchField.setText(null)
            true
        } else {
            false
        }

    /**
     * Rebuilt from the arguments on every read, so each access repeats the checks and may throw.
     * The type must equal TabType.SEARCH.nameKey, and id, hash and contentUrl must be present,
     * while title, navigation, icon, analytics id and filter may be null.
     */
    val searchTabBarItem: SearchTabBarItem
        get() {
            val type = arguments?.getString("editorial.type")
            val id = arguments?.getString("editorial.id")
            val label = arguments?.getString("editorial.tab_title")
            val navigation = arguments?.getParcelable<Parcelable>("editorial.navigation")
                as? NavigationConfiguration
            val iconConf = arguments?.getParcelable<Parcelable>("editorial.tab_icon")
                as? ReusableIllustrationConfiguration
            val analyticsIdentifier = arguments?.getString("editorial.analytics_identifier")
            val hash = arguments?.getString("editorial.hash")
            val parsingFilter = arguments?.getParcelable<Parcelable>("editorial.parsing_filter") as? StreamFilter
            val contentUrl = arguments?.getString("editorial.content_url")

            if (type != TabType.SEARCH.nameKey) {
                throw IllegalStateException("SearchFragment must have a SearchTabBarItem in its bundle.")
            }
            if (id == null) {
                throw IllegalStateException("SearchFragment must have a SearchTabBarItem with an unique id.")
            }
            if (hash == null) {
                throw IllegalStateException("SearchFragment must have a SearchTabBarItem with a hash.")
            }
            if (contentUrl == null) {
                throw IllegalStateException("SearchFragment must have a SearchTabBarItem with a contentUrl.")
            }

            return SearchTabBarItem(
                type = k0_2.c(type),
                id = id,
                tabTitle = label,
                navigation = navigation,
                tabIcon = iconConf,
                analyticsIdentifier = analyticsIdentifier,
                hash = hash,
                parsingFilter = parsingFilter,
                contentUrl = contentUrl
            )
        }

    /**
     * Computed lazily on first read, which is in onCreate, so webviewService must already be
     * injected by then.
     */
    override val uuid: String by lazy {
        webviewService.generateId(SearchFragment::class.java.simpleName)
    }

    /**
     * Holds a destination that could not yet be passed to the child fragment; navigationInfo
     * exposes it to callers.
     */
    private var pendingNavigation: KeyValue? = null

    override val navigationInfo: KeyValue?
        get() = pendingNavigation

    /**
     * Only onTextChanged acts; the other two callbacks are empty.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // One suppressed change yields a null query and resets the flag. For example, the
            // programmatic setText(null) in isSearchEnabled gives null and makes searchActive
            // false, while a user deleting the last character gives "", which keeps searchActive
            // true.
            val query = if (suppressTextChange) {
                suppressTextChange = false
                null
            } else {
                s?.toString()
            }

            searchActive = query != null
            updateSearchUi()
            viewModel.search(query = query, forceUpdate = false)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Marks the search as active and, only when uiState is OpenSearch, empties the query and moves
     * the state to ClearSearch; any other state is left as it is.
     */
    fun openSearch() {
        searchActive = true
        updateSearchUi()
        val state = viewModel.uiState
        if (state.value == ArticleSearchEvent.OpenSearch) {
            viewModel.searchQuery = ""
            state.value = ArticleSearchEvent.ClearSearch
        }
    }

    /**
     * Switches the field between its two looks: when active it takes focus, shows the active
     * placeholder and a back icon tinted search_icon_tint, and when idle it drops focus, shows the
     * idle placeholder and the search icon tinted search_start_icon_tint. Placeholders may be null
     * if the configuration lacks a search section.
     */
    fun updateSearchUi() {
        if (searchActive) {
            searchField.requestFocus()
            searchField.hint = confManager.getCurrentConf().application?.search?.placeholderActive
            searchView.startIconDrawable = ResourcesCompat.getDrawable(resources, R.drawable.search_back_icon, null)
            val colorStateList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled)),
                intArrayOf(ContextCompat.getColor(requireContext(), R.color.search_icon_tint))
            )
            searchView.setStartIconTintList(colorStateList)
        } else {
            searchField.clearFocus()
            searchField.hint = confManager.getCurrentConf().application?.search?.placeholderIdle
            searchView.startIconDrawable = ResourcesCompat.getDrawable(resources, R.drawable.search_icon, null)
            val colorStateList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled)),
                intArrayOf(ContextCompat.getColor(requireContext(), R.color.search_start_icon_tint))
            )
            searchView.setStartIconTintList(colorStateList)
        }
    }

    /**
     * A null destination clears anything pending. A non-null one is kept until the fragment is
     * added and its first child fragment is a ContentSectionHolder; then it is forwarded and the
     * pending value cleared, and otherwise it waits for the next call, such as the one in onStart.
     */
    override fun setNavigationInfo(destination: KeyValue?) {
        pendingNavigation = destination
        destination?.let {
            if (isAdded) {
                val editorialView = childFragmentManager.fragments.getOrNull(0) as? ContentSectionHolder
                editorialView?.let {
                    it.setNavigationInfo(destination)
                    pendingNavigation = null
                }
            }
        }
    }

    /**
     * Each dependency is taken from the component and checked non-null before use. The view model
     * is built through SearchModule from five component values, and the remaining fields are set
     * through SearchFragmentMembersInjector. getLoginSession is read twice, once for the view
     * model and once for injection.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component: ApplicationComponent = g0_2.a(this)
        val module = SearchModule(this)
        val dispatcherProvider = component.getAbTestProvider()
        Preconditions.checkNotNullFromComponent(dispatcherProvider)
        val analytics = component.getWebviewConfig()
        Preconditions.checkNotNullFromComponent(analytics)
        val appLaunchInfoHelper = component.getDeviceInfo()
        Preconditions.checkNotNullFromComponent(appLaunchInfoHelper)
        val appVisibilityHelper = component.getAppVisibility()
        Preconditions.checkNotNullFromComponent(appVisibilityHelper)
        val userInfoService = component.getLoginSession()
        Preconditions.checkNotNullFromComponent(userInfoService)
        val searchViewModel = module.provideSearchViewModel(
            dispatcherProvider,
            analytics,
            appLaunchInfoHelper,
            appVisibilityHelper,
            userInfoService
        )
        Preconditions.checkNotNullFromProvides(searchViewModel)
        SearchFragmentMembersInjector.injectViewModel(this, searchViewModel)
        val stateSaver = component.getStorageHelper()
        Preconditions.checkNotNullFromComponent(stateSaver)
        SearchFragmentMembersInjector.injectStateSaver(this, stateSaver)
        val appNavigator = component.getAppNavigator()
        Preconditions.checkNotNullFromComponent(appNavigator)
        SearchFragmentMembersInjector.injectTracker(this, appNavigator)
        val imageLoader = component.getImageCache()
        Preconditions.checkNotNullFromComponent(imageLoader)
        SearchFragmentMembersInjector.injectDeepLinkHandler(this, imageLoader)
        val settingsService = component.getPushManager()
        Preconditions.checkNotNullFromComponent(settingsService)
        SearchFragmentMembersInjector.injectNotifications(this, settingsService)
        val infoService = component.getLoginSession()
        Preconditions.checkNotNullFromComponent(infoService)
        SearchFragmentMembersInjector.injectRemoteConfig(this, infoService)
        val manager = component.getConfManager()
        Preconditions.checkNotNullFromComponent(manager)
        SearchFragmentMembersInjector.injectConfManager(this, manager)
        val service = component.getPaywallManager()
        Preconditions.checkNotNullFromComponent(service)
        SearchFragmentMembersInjector.injectConsentStore(this, service)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read from the arguments here so it can be handed both to the child's factory and into
        // the child's own arguments below.
        val navigationInfo: NavigationInfo? = arguments?.getParcelable("lmd_navigation_controller_arg_navigation_info")

        if (searchTabBarItem.contentUrl == null) {
            throw IllegalStateException("MenuFragment must have a MenuTabBarItem with a contentUrl.")
        }

        // The editorial configuration falls back to an article configuration with a null url when
        // the arguments have none; the menu id is the ordinal of PROGRESS_VIEW.
        val fragment = EditorialPagerFragment.newInstance(
            uuid = uuid,
            editorialConfiguration = arguments?.getParcelable<EditorialConfiguration>("editorial.editorial_configuration")
                ?: EditorialConfiguration.EditorialArticleConfiguration(url = null),
            currentEditorialMenuId = ViewLoaderType.PROGRESS_VIEW.ordinal,
            type = searchTabBarItem.type.nameKey,
            analyticsIdentifier = searchTabBarItem.analyticsIdentifier,
            hash = searchTabBarItem.hash,
            navigationInfo = navigationInfo
        )

        // Forward the navigation info to the child fragment
        fragment.arguments?.putParcelable("lmd_navigation_controller_arg_navigation_info", navigationInfo)

        // The child goes into the container, which is what scrollToTop and setNavigationInfo later
        // find as fragment index 0.
        childFragmentManager.beginTransaction()
            .replace(fr.torralio.cmp.R.id.container, fragment)
            .commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)

        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    /**
     * The watcher is detached before anything else, so later programmatic text changes, such as
     * the setText in onStart, do not trigger searches. The saved query is null when search is
     * inactive, which makes onStart restore the idle state.
     */
    override fun onPause() {
        super.onPause()
        searchField.removeTextChangedListener(textWatcher)
        arguments?.remove("extra_back_from_clear_flags")
        KeyboardUtils.hideKeyboard(searchView)
        savedInstanceRepository.restoreState(
            bundleOf(
                "search_fragment_saved_instance_search_key" to if (searchActive) searchField.text?.toString() else null
            )
        )
    }

    override fun onResume() {
        super.onResume()
        (activity as? ContentSectionHolder)?.navigationInfo?.let {
            setNavigationInfo(it)
        }
        (activity as? ContentSectionHolder)?.setNavigationInfo(null)
        // onStart has already added the watcher, so removing it first keeps exactly one
        // registration; adding it twice would make every keystroke search twice.
        searchField.removeTextChangedListener(textWatcher)
        searchField.addTextChangedListener(textWatcher)
    }

    override fun onStart() {
        super.onStart()
        // Restores the query before the watcher is attached, so setText does not start a second
        // search; the explicit search uses forceUpdate true. A missing key gives null, an inactive
        // search and the idle UI.
        val searchKey = savedInstanceRepository.getSavedState()
            ?.getString("search_fragment_saved_instance_search_key")

        searchField.setText(searchKey)
        this.searchActive = searchKey != null
        updateSearchUi()
        viewModel.search(query = searchKey, forceUpdate = true)

        searchField.addTextChangedListener(textWatcher)

        // Retries any destination that setNavigationInfo could not deliver earlier, now that the
        // child fragment exists.
        setNavigationInfo(pendingNavigation)

        // Navigation
        val navigationInfo: NavigationInfo? = arguments?.getParcelable("lmd_navigation_controller_arg_navigation_info")
        // The argument's navigation info is turned into a destination, if
        // CommonUtils.toDestination yields one, and then written back with only its deeplink info,
        // copied through copyWithoutOpeningMode, and the other two values null, so later starts
        // read that reduced value instead.
        navigationInfo?.let {
            CommonUtils.toDestination(it)?.let {
                setNavigationInfo(it)
            }
            arguments?.putParcelable(
                "lmd_navigation_controller_arg_navigation_info",
                NavigationInfo(
                    deeplinkInfo = it.deeplinkInfo?.let {
                        DeeplinkInfo.copyWithoutOpeningMode(it)
                    },
                    null,
                    null
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appBarLayout: AppBarLayout = view.findViewById(R.id.appbar_layout)
        toolbar = view.findViewById(R.id.toolbar)
        toolbarUserBtn = view.findViewById(R.id.toolbar_user_menu_btn)
        searchView = view.findViewById(R.id.search_view)
        searchField = view.findViewById(R.id.search_field)

        // The user button's listener and the field's click listener are built from classes with
        // short names whose behaviour is defined elsewhere.
        toolbarUserBtn.setOnClickListener(lr(this, 3))

        // The hint follows searchActive, but the icon and tint are always set to the idle look;
        // the updateSearchUi call in onStart then corrects them for an active search.
        searchField.hint = if (searchActive) {
            confManager.getCurrentConf().application?.search?.placeholderActive
        } else {
            confManager.getCurrentConf().application?.search?.placeholderIdle
        }

        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled)
            ),
            intArrayOf(ContextCompat.getColor(requireContext(), R.color.search_start_icon_tint))
        )
        searchView.setStartIconTintList(colorStateList)
        searchView.startIconDrawable = ResourcesCompat.getDrawable(resources, R.drawable.search_icon, null)
        if (searchActive) {
            searchField.requestFocus()
        } else {
            searchField.clearFocus()
        }
        searchField.setOnClickListener(j_2(this, 2))
        searchField.onFocusChangeListener = SearchFocusListener(this)
        searchView.setStartIconOnClickListener(ClearSearchClickListener(this, view))
        searchField.setOnEditorActionListener(SearchEditorActionListener(this, view))

        // Uses the navigation's background color resolved for the user's night mode when it is
        // configured, and otherwise the toolbar_color resource.
        val toolbarTint = ColorStateList.valueOf(
            searchTabBarItem.navigation?.backgroundColor?.let { color ->
                ColorResolver.resolveColor(color, userSettingsService.getNightModeToClassName())
            } ?: ResourcesCompat.getColor(resources, R.color.toolbar_color, null)
        )
        toolbar.backgroundTintList = toolbarTint

        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are registered again on the next onViewCreated.
        viewModel.searchResults.observe(viewLifecycleOwner, FunctionObserverAdapter(ToolbarUserButtonUpdater(this) as (Any?) -> Any?))

        viewModel.uiState.observe(viewLifecycleOwner, FunctionObserverAdapter(PagerArticleStateUpdater(this) as (Any?) -> Any?))
    }

    override val defaultNavigationInfo: KeyValue = NavigationTargets.SEARCH

    /**
     * A refresh does only what scrollToTop does.
     */
    override fun refresh() = scrollToTop()

    /**
     * Does nothing if the fragment is not added or the first child fragment is not an
     * EditorialPagerFragment.
     */
    override fun scrollToTop() {
        if (!isAdded) {
            return
        }
        val editorialPagerFragment = childFragmentManager
            .fragments
            .getOrNull(0) as? EditorialPagerFragment

        editorialPagerFragment?.scrollToTop()
    }
}
