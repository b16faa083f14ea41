package com.app.core.feature.rubric.ui.list

/** The offset of the rubric grid's items. Written from its caller (the old RubricFragment). */
class GridOffsetProvider {

    fun offset(spacing: Int): Int = spacing / 2
}
