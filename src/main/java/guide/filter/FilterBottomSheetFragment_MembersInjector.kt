/*
 * Assigns each dependency of a FilterBottomSheetFragment straight to the fragment's field, one
 * static-like function per field. There is no null check and no required order, so a null argument
 * is stored as is and a second call overwrites the earlier value.
 */
package guide.filter

import analytics2.Analytics
import app.deeplink.AppNavigator
import com.squareup.picasso.Picasso
import settings.UserSettingsService
import ui.channelpicker.ChannelPickerViewModel

/** Sets the injected fields of a [FilterBottomSheetFragment]. */
internal object FilterBottomSheetFragment_MembersInjector {

    fun injectFilterViewModel(instance: FilterBottomSheetFragment, filterViewModel: FilterViewModel) {
        instance.filterViewModel = filterViewModel
    }

    fun injectChannelViewModel(instance: FilterBottomSheetFragment, channelViewModel: ChannelPickerViewModel) {
        instance.channelViewModel = channelViewModel
    }

    /**
     * The field that holds the Analytics instance is navigationController; code reading that field
     * receives analytics, whatever the name suggests.
     */
    fun injectNavigationController(instance: FilterBottomSheetFragment, navigationController: Analytics) {
        instance.navigationController = navigationController
    }

    fun injectAppNavigator(instance: FilterBottomSheetFragment, appNavigator: AppNavigator) {
        instance.appNavigator = appNavigator
    }

    fun injectUserSettingsService(instance: FilterBottomSheetFragment, userSettingsService: UserSettingsService) {
        instance.userSettingsService = userSettingsService
    }

    fun injectImageLoader(instance: FilterBottomSheetFragment, imageLoader: Picasso) {
        instance.imageLoader = imageLoader
    }
}
