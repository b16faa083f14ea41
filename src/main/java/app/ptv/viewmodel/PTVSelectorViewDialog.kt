/*
 * Shows a Compose selector for items passed in the arguments and returns the chosen item and its
 * index through the fragment result API. onAttach builds the view model from the application
 * component and a module fed with those items, so the arguments must be set before the dialog
 * attaches. Each selection emission becomes a result bundle sent under the listener key from the
 * arguments, and the dialog then closes through the navigator with its tag. Cancel and dismiss
 * from the Compose screen take the same navigator call. onResume records a destination from the
 * navigation argument and stores a copy of that argument without its opening mode.
 */
package app.ptv.viewmodel

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.deeplink.AppNavigator
import app.ptv.di.PtvSelectorModule
import app.utils.CommonUtils
import com.android.billingclient.api.g0_2
import com.fenrabex.fr.di.component.ApplicationComponent
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import keyvalue.KeyValue
import javax.inject.Inject
import com.fenrabex.fr.features.ptv.ui.PTVSelectorItem

class PTVSelectorViewDialog : DialogFragment(), ContentProvider, ContentSectionHolder {

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var viewModel: PTVSelectorViewModel

    /**
     * This falls back to an empty title when the arguments or the key are missing.
     */
    private val title by lazy {
        arguments?.getString(ARG_TITLE) ?: ""
    }

    /**
     * This is null when the argument is missing, and onAttach replaces it with an empty list.
     */
    private val items by lazy {
        arguments?.getParcelableArrayList<PTVSelectorItem>(ARG_ITEMS)
    }

    /**
     * When this is null, no result is sent, but the dialog still closes after a selection.
     */
    private val listenerKey by lazy {
        arguments?.getString(ARG_KEY_LISTENER)
    }

    override val defaultNavigationInfo: KeyValue?
        get() = null

    /**
     * onResume sets this from the navigation argument, while defaultNavigationInfo always stays
     * null.
     */
    override var navigationInfo: KeyValue? = null
        private set

    override fun setNavigationInfo(value: KeyValue?) {
        navigationInfo = value
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The ApplicationComponent returned here supplies the navigator and every dependency of
        // the view model.
        val netComponent: ApplicationComponent = g0_2.a(this)
        val module = PtvSelectorModule(this, items ?: emptyList())
        appNavigator = netComponent.getAppNavigator()
        viewModel = module.provideSelectorViewModel(
            netComponent.getAbTestManager(),
            netComponent.getPushManager(),
            netComponent.getWebviewConfig(),
            netComponent.getDeviceInfo(),
            netComponent.getAppVisibility()
        )
    }

    override fun onCancel(dialog: DialogInterface) {
        appNavigator.openDeepLink(tag)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The transparent background and the missing title bar let the Compose content draw the
        // whole popup.
        val dialog = Dialog(requireContext())
        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // The composition is disposed together with the view tree's lifecycle, not when the window
        // detaches.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ptv.ui.PTVDateViewScreen(
                viewModelCompose = viewModel,
                popupTitle = title,
                onDismiss = { appNavigator.openDeepLink(this@PTVSelectorViewDialog.tag) }
            )
        }
    }

    override fun onDestroy() {
        // This drops the view model's fragmentRef before the dialog is destroyed.
        viewModel.fragmentRef.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val navigationInfo = arguments?.getParcelable<NavigationInfo>(
            "lmd_navigation_controller_arg_navigation_info"
        )

        if(navigationInfo != null){
            // A non-null destination becomes navigationInfo, and also returns it unchanged.
            CommonUtils.toDestination(navigationInfo)?.let {
                it.also { setNavigationInfo(it) }
            }

            // Only the deeplink info, stripped of its opening mode, is kept, so a later resume
            // reads this stripped copy.
            arguments?.putParcelable(
                "lmd_navigation_controller_arg_navigation_info", NavigationInfo(
                    navigationInfo.deeplinkInfo?.let { DeeplinkInfo.copyWithoutOpeningMode(it) }, null, null
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null emission puts null under both result keys.
        viewModel.selectionLiveData.observe(this) {
            val result = bundleOf(
                RESULT_ITEM to it?.first,
                RESULT_INDEX to it?.second
            )
            listenerKey?.let { key ->
                parentFragmentManager.setFragmentResult(key, result)
            }
            appNavigator.openDeepLink(tag)
        }
    }

    companion object {
        const val ARG_ITEMS = "ptvselectorviewdialog.arg_items"
        const val RESULT_ITEM = "ptvselectorviewdialog.arg_item"
        const val RESULT_INDEX = "ptvselectorviewdialog.arg_index"
        const val ARG_TITLE = "ptvselectorviewdialog.arg_title"
        const val ARG_KEY_LISTENER = "ptvselectorviewdialog.arg_key_listener"
    }

}
