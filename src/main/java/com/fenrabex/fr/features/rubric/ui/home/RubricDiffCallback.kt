package com.fenrabex.fr.features.rubric.ui.home

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.fenrabex.fr.features.rubric.presentation.home.ElementModelView

/**
 * Written from its caller (RubricProgramsAdapter.updateRubric): compares a rubric's old and new elements;
 * elements are the same when their ids are, and unchanged when they are equal.
 */
class RubricDiffCallback(
    private val oldItems: List<Parcelable>,
    private val newItems: List<Parcelable>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        return if (old is ElementModelView && new is ElementModelView) old.id == new.id else old == new
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
