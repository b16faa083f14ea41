/*
 * Shows the program filter as a Compose dialog whose lateinit fields are all set by hand in
 * onAttach, from the application component and a DependencyFactory. filterViewModel holds the list
 * of filter screens. onViewCreated forwards the last screen to channelViewModel, and the back key
 * either pops a screen or leaves the filter. Cancel, back on the first screen, close and subscribe
 * all call openProgramFilter, which opens the PROGRAM_FILTER deeplink. The overridden
 * navigationInfo and defaultNavigationInfo read navigationContext, which setNavigationInfo or the
 * deeplink arguments in onStart fill, and otherwise fall back to the view model's screen tracking.
 */
package guide.filter

import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import analytics2.Analytics
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import app.deeplink.AppNavigator
import app.filter.ui.FilterView
import app.utils.CommonUtils
import com.android.billingclient.api.g0_2
import dagger.internal.Preconditions
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import com.fenrabex.fr.di.component.ApplicationComponent
import di.DependencyFactory
import di.PtvViewModelModule
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import keyvalue.KeyValue
import settings.UserSettingsService
import ui.channelpicker.ChannelPickerViewModel
import javax.inject.Inject

class FilterDialogFragment :
    DialogFragment(),
    ContentProvider,
    ContentSectionHolder {

    @Inject
    internal lateinit var filterViewModel: FilterViewModel

    @Inject
    lateinit var channelViewModel: ChannelPickerViewModel

    @Inject
    lateinit var settingsStore: Analytics

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var userSettingsService: UserSettingsService

    @Inject
    lateinit var imageLoader: Picasso

    /**
     * Backing value for navigationInfo and the first choice of defaultNavigationInfo; it is
     * written only by setNavigationInfo and onStart.
     */
    private var navigationContext: KeyValue? = null

    override val navigationInfo: KeyValue?
        get() = navigationContext

    override fun setNavigationInfo(navigationInfo: KeyValue?) {
        navigationContext = navigationInfo
    }

    fun openProgramFilter() {
        appNavigator.openDeepLink("PROGRAM_FILTER")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // members are injected by hand from the application component
        val component: ApplicationComponent = g0_2.a(this)
        val filterComponent = DependencyFactory(PtvViewModelModule(this), component)
        // Both view models come from a DependencyFactory built around this fragment:
        // filterViewModel from createFilterPresenter and channelViewModel from
        // createProgramPresenter.
        FilterDialogFragmentInjector.injectFilterViewModel(this, filterComponent.createFilterPresenter())
        FilterDialogFragmentInjector.injectChannelViewModel(this, filterComponent.createProgramPresenter())
        // Each remaining field follows the same steps: fetch it from the component, check it is
        // non-null, then set it. onAttach runs before onCreateView and onViewCreated, and both of
        // those read these fields.
        val injectedSettingsStore = component.getWebviewConfig()
        Preconditions.checkNotNullFromComponent(injectedSettingsStore)
        FilterDialogFragmentInjector.injectSettingsStore(this, injectedSettingsStore)
        val injectedAppNavigator = component.getAppNavigator()
        Preconditions.checkNotNullFromComponent(injectedAppNavigator)
        FilterDialogFragmentInjector.injectAppNavigator(this, injectedAppNavigator)
        val injectedUserSettingsService = component.getPushManager()
        Preconditions.checkNotNullFromComponent(injectedUserSettingsService)
        FilterDialogFragmentInjector.injectUserSettingsService(this, injectedUserSettingsService)
        val injectedImageLoader = component.getLogoPicasso()
        Preconditions.checkNotNullFromComponent(injectedImageLoader)
        FilterDialogFragmentInjector.injectImageLoader(this, injectedImageLoader)
    }

    /**
     * Cancelling the dialog sends the same PROGRAM_FILTER deeplink as the close button.
     */
    override fun onCancel(dialog: DialogInterface) {
        openProgramFilter()
    }

    @Suppress("ReturningUnit")
    override fun onCreate(savedInstanceState: Bundle?) {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        // A custom Dialog styled by R.style.CustomDialogFragment, so that the back key can walk
        // back through the filter screens.
        return object : Dialog(context, R.style.CustomDialogFragment) {
            override fun onBackPressed() {
                // the first screen closes the filter, any other one goes back a screen
                when (filterViewModel.filterScreens.value?.last()?.code ?: openProgramFilter()) {
                    FIRST_INDEX -> {
                        openProgramFilter()
                    }
                    else -> {
                        filterViewModel.popScreen()
                    }
                }
            }
        }
    }

    @Suppress("ReturningUnit")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // The view is given a lambda that returns this fragment's dialog, or a new Dialog when
        // there is none.
        val composeView = DialogFragmentComposeView(context, { getDialog() ?: Dialog(requireContext()) })
        composeView.setContent {
            Surface(modifier = Modifier.clip(RoundedCornerShape(24.dp)), color = Color.Transparent) {
                // isDark is true only when nightModeToClassName equals "dark". Subscribe opens the
                // filter deeplink and then navigates back, while close only opens the deeplink.
                FilterView(
                    isDark = userSettingsService.nightModeToClassName == "dark",
                    filterViewModel = filterViewModel,
                    channelViewModel = channelViewModel,
                    picasso = imageLoader,
                    onSubscribeClicked = {
                        openProgramFilter()
                        appNavigator.navigateBack()
                    },
                    onCloseClicked = { openProgramFilter() },
                )
            }
        }
        return composeView
    }

    override fun onStart() {
        super.onStart()
        // The NavigationInfo is read from the fragment arguments on every start. A destination is
        // taken only when CommonUtils.toDestination returns non-null, so an existing
        // navigationContext is kept otherwise.
        arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")?.let { navigationInfo ->
            // take the deeplink destination into account
            val deeplinkDestination = CommonUtils.toDestination(navigationInfo)
            if (deeplinkDestination != null) {
                navigationContext = deeplinkDestination
            }

            // The argument is written back holding only the deeplink info passed through
            // copyWithoutOpeningMode, with the other two fields null, so later starts read this
            // reduced info.
            arguments?.apply {
                putParcelable(
                    "lmd_navigation_controller_arg_navigation_info",
                    NavigationInfo(
                        navigationInfo.deeplinkInfo?.let { DeeplinkInfo.copyWithoutOpeningMode(it) },
                        null,
                        null,
                    ),
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so each new list of screens passes its last entry to
        // channelViewModel.setFilterScreen only while the view exists.
        filterViewModel.filterScreens.observe(viewLifecycleOwner) {
            channelViewModel.setFilterScreen(filterScreen = it.last())
        }
    }

    /**
     * A value from setNavigationInfo or onStart wins, and otherwise the view model's screen
     * tracking is used.
     */
    override val defaultNavigationInfo: KeyValue
        get() = navigationContext ?: filterViewModel.getScreenTracking()

    companion object {
        // Screen code that onBackPressed treats as the first filter screen.
        private const val FIRST_INDEX = 0
    }
}
