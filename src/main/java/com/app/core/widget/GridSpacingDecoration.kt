package com.app.core.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.core.feature.rubric.ui.list.GridOffsetProvider

/** Spaces the items of a grid. Written from its caller (the old RubricFragment). */
class GridSpacingDecoration(
    val spacing: Int,
    val columnCount: Int,
    val offsetProvider: GridOffsetProvider
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val offset = offsetProvider.offset(spacing)
        outRect.set(offset, offset, offset, offset)
    }
}
