package unnamed

import com.guide.app.features.account.viewmodel.channels.SearchChannelsViewModel

// Written from its caller (the old SearchChannelsFragment): a channel chosen or dropped, the results are shown again.
class SearchRequestCallback(val id: Int, private val viewModel: SearchChannelsViewModel) : (Unit) -> Unit {
    override fun invoke(result: Unit) = viewModel.search(viewModel.query)
}
