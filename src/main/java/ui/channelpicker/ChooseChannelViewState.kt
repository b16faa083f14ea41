/*
 * Channels of one category or package, plus the select-all checkbox state.
 */
package ui.channelpicker

import guide.filter.ChannelUiModel

data class ChooseChannelViewState(
    val selectAllChecked: Boolean,
    val channels: List<ChannelUiModel>,
)
