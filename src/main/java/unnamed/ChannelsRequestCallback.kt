package unnamed

import com.fenrabex.fr.core.initial.domain.model.initial.Chaine
import com.guide.app.features.account.viewmodel.channels.ChooseChannelsViewModel
import com.guide.app.presentation.state.EmptyState

// Written from its caller (the old ChooseChannelsFragment): the loaded channels and their checks shown.
class ChannelsRequestCallback(val id: Int, private val viewModel: ChooseChannelsViewModel) : (Pair<List<Chaine>, List<Boolean>>) -> Unit {
    override fun invoke(result: Pair<List<Chaine>, List<Boolean>>) {
        viewModel.selection = result
        viewModel.state.value = EmptyState(result)
    }
}
