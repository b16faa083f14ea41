package com.app.core.feature.rubric.ui.list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenrabex.fr.features.rubric.presentation.home.RubricModelView

/** Follows the rubric grid's scroll for the page's paging. Written from its caller (the old RubricFragment). */
class PagingScrollListener(val fragment: Fragment, val rubric: RubricModelView) : RecyclerView.OnScrollListener()
