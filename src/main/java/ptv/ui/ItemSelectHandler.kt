package ptv.ui

/** Forwards the broadcast item to [SlotSelectorViewModel.setListener]. */
internal class ItemSelectHandler(
    private val viewModel: SlotSelectorViewModel,
) : (ListItemUiModel.BroadcastUiModel) -> Unit {
    override fun invoke(broadcast: ListItemUiModel.BroadcastUiModel) = viewModel.setListener(broadcast)
}
