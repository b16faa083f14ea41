package addchannel.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.filter.ui.FilterRedirectionItem
import com.fenrabex.fr.features.ptv.service.Category
import guide.filter.FilterViewModel

class CategoryItems(
    val categories: List<Category>,
    val selectable: Boolean,
    val flags: Int,
    val actions: FilterViewModel
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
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
            val category = categories[index]
            FilterRedirectionItem(selectable, category.title, null, CategoryListSingletons.itemContent, SelectCategoryAction(actions, category), composer, (flags and 0xe) or 0xc00, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
