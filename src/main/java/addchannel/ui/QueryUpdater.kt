/*
 * Writes each new text field value into FilterState.query.
 */
package addchannel.ui

import androidx.compose.ui.text.input.TextFieldValue

class QueryUpdater(val filterState: FilterState) : (TextFieldValue) -> Unit {

    override fun invoke(value: TextFieldValue) {
        filterState.query = value
    }
}
