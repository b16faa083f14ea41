package com.app.core.feature.rubric.ui.list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

/** Each item of the rubric grid takes one column. Written from its caller (the old RubricFragment). */
class GridSpanSizeLookup(val fragment: Fragment, val layoutManager: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int = 1
}
