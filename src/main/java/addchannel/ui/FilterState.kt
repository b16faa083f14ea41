/*
 * Holds a search field's query, focus, active flag and results as snapshot state, so composables
 * that read them recompose on each write; focused and active start false.
 */
package addchannel.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import guide.filter.ChannelUiModel

class FilterState(query: TextFieldValue, searchResults: List<ChannelUiModel>) {
    var query by mutableStateOf(query)
    var focused by mutableStateOf(false)
    var active by mutableStateOf(false)
    var searchResults by mutableStateOf(searchResults)
}
