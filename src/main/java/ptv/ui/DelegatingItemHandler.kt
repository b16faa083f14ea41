package ptv.ui

/** Forwards the broadcast item to [SizeSelectorViewModel.setListener]. */
internal class DelegatingItemHandler(
    private val handler: SizeSelectorViewModel,
) : (ListItemUiModel.BroadcastUiModel) -> Unit {
    override fun invoke(broadcast: ListItemUiModel.BroadcastUiModel) = handler.setListener(broadcast)
}
