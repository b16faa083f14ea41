/*
 * Shows the program filter as a bottom sheet whose body is a Compose FilterView. onAttach fills
 * the injected fields by hand from an application component and a DependencyFactory, so every
 * later callback relies on it having run. The filter view model's stack of filter screens drives
 * both back navigation and the channel picker. Back pops screens until the top one has code 0, and
 * each change of the stack passes the top screen to the channel view model. Cancelling, closing,
 * subscribing and going back from a root screen all open the PROGRAM_FILTER deep link.
 */
package guide.filter

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import ui.channelpicker.ChannelPickerViewModel
import com.android.billingclient.api.g0_2
import dagger.internal.Preconditions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import com.fenrabex.fr.di.component.ApplicationComponent
import app.filter.ui.FilterView
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import di.DependencyFactory
import di.PtvViewModelModule
import keyvalue.KeyValue
import analytics2.Analytics
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import app.deeplink.AppNavigator
import settings.UserSettingsService
import app.utils.CommonUtils
import javax.inject.Inject

/**
 * Acts as the analytics content provider and section holder through navigationInfo,
 * setNavigationInfo and defaultNavigationInfo.
 */
class FilterBottomSheetFragment : BottomSheetDialogFragment(), ContentProvider,
    ContentSectionHolder {

    /**
     * These fields are set in onAttach through the members injector, and each setter gets its
     * value from a component.
     */
    @Inject
    internal lateinit var filterViewModel: FilterViewModel

    @Inject
    lateinit var channelViewModel: ChannelPickerViewModel

    @Inject
    lateinit var navigationController: Analytics

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var userSettingsService: UserSettingsService

    @Inject
    lateinit var imageLoader: Picasso

    /**
     * Set by setNavigationInfo or from the fragment arguments in onStart, and stays null until one
     * of them runs.
     */
    private var _navigationTarget: KeyValue? = null
    override val navigationInfo: KeyValue?
        get() = _navigationTarget

    override fun setNavigationInfo(keyValue: KeyValue?) {
        _navigationTarget = keyValue
    }

    /**
     * Shared exit path for cancel, close, subscribe and back on a root screen.
     */
    private fun openProgramFilter() {
        appNavigator.openDeepLink("PROGRAM_FILTER")
    }

    /**
     * Falls back to the view model's screen tracking value while no target has been set.
     */
    override val defaultNavigationInfo: KeyValue
        get() = _navigationTarget ?: filterViewModel.getScreenTracking()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component: ApplicationComponent = g0_2.a(this)
        // Build the filter component on top of the application component and inject the fields
        val filterComponent = DependencyFactory(PtvViewModelModule(this), component)
        // The two view models come from the filter component, and the remaining fields come
        // straight from the application component.
        FilterBottomSheetFragment_MembersInjector.injectFilterViewModel(this, filterComponent.createFilterPresenter())
        FilterBottomSheetFragment_MembersInjector.injectChannelViewModel(this, filterComponent.createProgramPresenter())
        val analytics = component.getWebviewConfig()
        // Each value is checked for null before injection, so a missing binding fails here and not
        // at its first use.
        Preconditions.checkNotNullFromComponent(analytics)
        FilterBottomSheetFragment_MembersInjector.injectNavigationController(this, analytics)
        val navigator = component.getAppNavigator()
        Preconditions.checkNotNullFromComponent(navigator)
        FilterBottomSheetFragment_MembersInjector.injectAppNavigator(this, navigator)
        val settingsService = component.getPushManager()
        Preconditions.checkNotNullFromComponent(settingsService)
        FilterBottomSheetFragment_MembersInjector.injectUserSettingsService(this, settingsService)
        val picasso = component.getLogoPicasso()
        Preconditions.checkNotNullFromComponent(picasso)
        FilterBottomSheetFragment_MembersInjector.injectImageLoader(this, picasso)
    }

    override fun onCancel(dialog: DialogInterface) {
        openProgramFilter()
    }

    /**
     * The custom style is applied, and back handling is overridden without calling super, so the
     * default back behaviour does not run.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialog) {
            // With a top screen of code 0, back opens the filter deep link. With any other code,
            // for example 2, popScreen drops that screen so the one below it shows.
            override fun onBackPressed() {
                (filterViewModel.filterScreens.value?.last()?.code
                    ?: run { openProgramFilter() }).also {
                        if (it == 0) {
                            openProgramFilter()
                        } else {
                            filterViewModel.popScreen()
                        }
                    }
            }
        }

    /**
     * The window provider falls back to a new Dialog when the fragment has no dialog.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        DialogFragmentComposeView(requireContext()) { dialog ?: Dialog(requireContext()) }
            .apply {
                setContent {
                    // The nested scroll interop connection lets the Compose content's scrolling
                    // work with the sheet's drag, and the clip rounds only the top two corners.
                    Surface(
                        modifier = Modifier
                            .nestedScroll(rememberNestedScrollInteropConnection())
                            .clip(
                                RoundedCornerShape(
                                    topStart = 24.dp,
                                    topEnd = 24.dp
                                )
                            ),
                        color = Color.Transparent
                    ) {
                        // Dark styling is used only when nightModeToClassName equals "dark".
                        // Subscribing opens the filter deep link and then calls showProgram2 with
                        // three null arguments.
                        FilterView(
                            isDark = userSettingsService.nightModeToClassName == "dark",
                            filterViewModel = filterViewModel,
                            channelViewModel = channelViewModel,
                            picasso = imageLoader,
                            onSubscribeClicked = {
                                openProgramFilter()
                                appNavigator.showProgram2(null, null, null)
                            },
                            onCloseClicked = { openProgramFilter() }
                        )
                    }
                }
            }

    override fun onStart() {
        super.onStart()
        // The navigation info becomes the navigation target when CommonUtils maps it. It is then
        // written back keeping only its deeplinkInfo, copied without the opening mode, so a later
        // onStart reads that reduced copy.
        arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")
            ?.let { navigationInfo ->
                CommonUtils.toDestination(navigationInfo)?.let { contentSectionTarget ->
                    _navigationTarget = contentSectionTarget
                }
                arguments?.putParcelable(
                    "lmd_navigation_controller_arg_navigation_info",
                    NavigationInfo(
                        navigationInfo.deeplinkInfo?.let {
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
        // Every new screen stack hands its top screen to the channel view model, so the list must
        // not be empty, since last() throws on an empty list.
        filterViewModel.filterScreens.observe(viewLifecycleOwner) {
            channelViewModel.setFilterScreen(it.last())
        }

        // The sheet opens fully expanded each time the dialog is shown.
        requireDialog().setOnShowListener(ExpandBottomSheetListener())
    }
}
