/*
 * Fills a lazy list with one PTVSelectorItemView per entry of the items state, using no keys and
 * null content types.
 */
package ptv.ui

import androidx.compose.foundation.lazy.LazyListScope

class SelectorListBuilder(
    val viewModel: PtvSelectorItemsState,
    val flags: Int
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // Read once per invocation, so the count and the lambdas below share this snapshot of the
        // list.
        val items = viewModel.items.value
        listScope.items(
            count = items.size,
            key = null,
            contentType = {
                NoContentType(items[it])
            },
        ) {
            PTVSelectorItemView(
                viewModel,
                items[it]
            )
        }
    }
}
