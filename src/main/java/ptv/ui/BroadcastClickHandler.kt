/*
 * Forwards a tapped broadcast to the view model by passing it to setListener.
 */
package ptv.ui

class BroadcastClickHandler(val viewModel: PtvSelectorViewModel) :
        (ListItemUiModel.BroadcastUiModel) -> Unit {
        override fun invoke(broadcast: ListItemUiModel.BroadcastUiModel) {
            viewModel.setListener(broadcast)
        }
    }
