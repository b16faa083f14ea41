/*
 * A ViewModel factory that builds a ChannelPickerViewModel through the supplied lambda.
 */
package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ui.channelpicker.ChannelPickerViewModel

public class ChannelsViewModelFactory(private val creator: () -> ChannelPickerViewModel) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model = creator()
        // modelClass is never consulted, and the lambda's result is cast to whatever T was
        // requested.
        return model as T
    }
}
