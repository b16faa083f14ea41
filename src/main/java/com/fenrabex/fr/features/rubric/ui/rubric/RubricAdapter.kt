/*
 * Grid of a rubric's programmes: rows come from currentRubric, cards are item_rubric_program views
 * sharing one Picasso, and taps go to clickListener.
 */
package com.fenrabex.fr.features.rubric.ui.rubric

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenrabex.fr.R
import com.fenrabex.fr.features.rubric.presentation.home.ElementModelView
import com.fenrabex.fr.features.rubric.presentation.home.RubricModelView
import com.fenrabex.fr.features.rubric.ui.home.RubricProgramViewHolder
import com.squareup.picasso.Picasso

/** The grid of a rubric page's programmes. Written from its caller (the old RubricFragment), with the rubric row's card. */
class RubricAdapter(
    val picasso: Picasso,
    val clickListener: ClickListener
) : RecyclerView.Adapter<RubricProgramViewHolder>() {

    /**
     * Setting it triggers no refresh by itself; the caller must notify the adapter after a change.
     */
    var currentRubric: RubricModelView? = null

    /**
     * Recomputed on every access and keeps only ElementModelView entries; no rubric gives an empty
     * grid, and [A, other, B] shows A and B at positions 0 and 1.
     */
    private val elements: List<ElementModelView>
        get() = currentRubric?.elements?.filterIsInstance<ElementModelView>() ?: emptyList()

    override fun getItemCount(): Int = elements.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RubricProgramViewHolder =
        RubricProgramViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_rubric_program, parent, false),
            picasso
        )

    override fun onBindViewHolder(holder: RubricProgramViewHolder, position: Int) {
        holder.bind(elements[position], object : RubricProgramViewHolder.ClickListener {
            override fun onClick(item: ElementModelView, position: Int) {
                // elements is read again at tap time, so the listener gets the list as it stands
                // then.
                clickListener.onClick(elements, item.id, position)
            }
        })
    }

    /** A tap on a programme of the grid. */
    interface ClickListener {
        fun onClick(elements: List<ElementModelView>, elementId: String, position: Int)
    }
}
