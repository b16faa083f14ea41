/*
 * Writes each injected dependency of a FilterDialogFragment into the matching field with a plain
 * assignment. Nothing is checked or ordered, so every call replaces the field's previous value,
 * null included.
 */
package guide.filter

import analytics2.Analytics
import app.deeplink.AppNavigator
import com.squareup.picasso.Picasso
import settings.UserSettingsService
import ui.channelpicker.ChannelPickerViewModel

/** Sets the injected fields of a [FilterDialogFragment]. */
internal object FilterDialogFragmentInjector {

    fun injectFilterViewModel(instance: FilterDialogFragment, filterViewModel: FilterViewModel) {
        instance.filterViewModel = filterViewModel
    }

    fun injectChannelViewModel(instance: FilterDialogFragment, channelViewModel: ChannelPickerViewModel) {
        instance.channelViewModel = channelViewModel
    }

    /**
     * settingsStore is the field that receives the Analytics instance; code reading it gets
     * analytics despite the name.
     */
    fun injectSettingsStore(instance: FilterDialogFragment, settingsStore: Analytics) {
        instance.settingsStore = settingsStore
    }

    fun injectAppNavigator(instance: FilterDialogFragment, appNavigator: AppNavigator) {
        instance.appNavigator = appNavigator
    }

    fun injectUserSettingsService(instance: FilterDialogFragment, userSettingsService: UserSettingsService) {
        instance.userSettingsService = userSettingsService
    }

    fun injectImageLoader(instance: FilterDialogFragment, imageLoader: Picasso) {
        instance.imageLoader = imageLoader
    }
}
