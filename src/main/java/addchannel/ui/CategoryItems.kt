/*
 * Renders one category row of a lazy list. For the given index it takes that category from
 * categories and draws a FilterRedirectionItem with the category title and 16.dp. The item's
 * action is a SelectCategoryAction bound to the view model and that category. Change flags for the
 * scope and the index are collected into dirty, which is also passed to the trace event while
 * tracing runs.
 */
package addchannel.ui

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.dp
import app.filter.ui.FilterRedirectionItem
import com.fenrabex.fr.features.ptv.service.Category
import guide.filter.FilterViewModel

internal class CategoryItems(
    val categories: List<Category>,
    val selectable: Boolean,
    val flags: Int,
    val actions: FilterViewModel
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The Compose compiler threads its own composer and flags; these keep the lowered lines as they were.
        val composer = currentComposer
        val changed = 0
        var dirty = changed
        // Because changed is 0, this test and the next always pass: dirty is 4 or 2 for the scope,
        // then gains 32 or 16 for the index, so an unchanged scope and index give 2 or 16 = 18.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skips the item when neither the scope nor the index changed
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)")
            }
            // An index outside categories throws IndexOutOfBoundsException.
            val category = categories[index]
            FilterRedirectionItem(selectable, category.title, null, 16.dp, SelectCategoryAction(actions, category))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
