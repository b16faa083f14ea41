package com.app.core.common.ui.list

import androidx.recyclerview.widget.RecyclerView

/** Follows a rubric list's scroll for its [listener]. Written from its caller (the old RubricFragment). */
class RubricScrollListener(
    val listener: VisibilityListener,
    val adapter: RecyclerView.Adapter<*>
) : RecyclerView.OnScrollListener()
