@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.material

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object a_2 {
    // The measure policy of a Column aligned to the start, then opens the layout group
    @JvmStatic
    fun a(
        companion: Alignment.Companion,
        verticalArrangement: Arrangement.Vertical,
        composer: Composer,
        changed: Int,
        key: Int
    ): MeasurePolicy {
        val measurePolicy = ColumnMeasurePolicy(verticalArrangement, companion.Start)
        composer.startReplaceableGroup(key)
        return measurePolicy
    }
}
