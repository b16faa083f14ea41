/*
 * Shows a rubric's elements as a row of cards in a RecyclerView, with one extra "see all" cell at
 * the end. updateRubric stores the rubric, diffs its elements against the current list and then
 * replaces items, so binding only has a rubric to pass on after it has been called.
 * onCreateViewHolder sizes each card from the width passed in and the rubric type, and
 * onBindViewHolder routes element clicks and see-all arrow clicks to the single clickListener.
 */
package com.fenrabex.fr.features.rubric.ui.home

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.utils.CommonUtils.dpToPx
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import com.fenrabex.fr.core.holder.BaseViewHolder
import com.fenrabex.fr.features.rubric.presentation.home.ElementModelView
import com.fenrabex.fr.features.rubric.presentation.home.RubricModelView
import com.fenrabex.fr.features.rubric.ui.holder.SeeAllViewHolder
import com.fenrabex.fr.features.rubric.ui.holder.SeeAllViewHolderBindClosure
import kotlin.math.min

class RubricProgramsAdapter(
    val width: Int,
    val picasso: Picasso
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var rubricModel: RubricModelView? = null
    var clickListener: OnClickListener? = null
    var items: MutableList<Parcelable> = ArrayList()

    /**
     * Shows at most MAX_VIEW_TYPES elements plus the see-all cell, or nothing when items is empty:
     * 3 items give 4 rows, while 15 items give 11, so elements from index 10 on are never shown.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty()) 0 else min(MAX_VIEW_TYPES, items.size) + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Spécifie le type d'item à l'affichage
        return if (position == itemCount - 1) {
            VIEW_TYPE_ALL
        } else VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Element rows cast items[position] to ElementModelView, so items must hold only that
        // type, and the position the holder reports back is dropped.
        if (holder is RubricProgramViewHolder) {
            // -> Item
            holder.bind(items[position] as ElementModelView,
                object : RubricProgramViewHolder.ClickListener {
                    override fun onClick(item: ElementModelView, position: Int) {
                        clickListener?.onClick(item)
                    }
                })
        } else if (holder is SeeAllViewHolder) {
            // -> Tout voir
            if (rubricModel != null) {
                // The arrow only gets a listener once updateRubric has set rubricModel, and a
                // click reports the whole rubric rather than an element.
                holder.itemView.findViewById<ImageView>(R.id.imageview_arrow)
                    .setOnClickListener(
                        SeeAllViewHolderBindClosure(
                            holder,
                            object : BaseViewHolder.ClickListener<RubricModelView> {
                                override fun onClick(item: RubricModelView, type: Int, url: String?) {
                                    clickListener?.onClick(item)
                                }
                            },
                            rubricModel!!
                        )
                    )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType != VIEW_TYPE_ITEM) {
            // Button layout in last position
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rubric_see_more, parent, false)
            SeeAllViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rubric_program, parent, false)
            // Cards for rubric type ordinal 1 take 40% of width, capped at 180 dp, and every other
            // type, including a null rubric, takes 80%, capped at 300 dp. For a width of 1000 px,
            // ordinal 1 gives 400 px, cut to dpToPx(180) if that value is smaller.
            val width = when (rubricModel?.rubricType?.ordinal) {
                1 -> {
                    val newWidth = (this.width * 0.4).toInt()
                    if (newWidth > dpToPx(180)) dpToPx(
                        180
                    ) else newWidth
                }
                else -> {
                    val newWidth = (this.width * 0.8).toInt()
                    if (newWidth > dpToPx(300)) dpToPx(
                        300
                    ) else newWidth
                }
            }
            // Replaces the inflated params with the computed fixed width and a wrapped height.
            view.layoutParams = RecyclerView.LayoutParams(
                width,
                WRAP_CONTENT
            )
            RubricProgramViewHolder(view, picasso)
        }
    }

    /**
     * Met à jour les éléments de la rubrique en les comparant.
     *
     * @param rubricModel La rubrique à afficher.
     */
    fun updateRubric(rubricModel: RubricModelView) {
        this.rubricModel = rubricModel
        // A rubric with null elements counts as empty, which removes every row, including see-all.
        val   elements = rubricModel.elements ?: ArrayList()
        // The diff runs synchronously while items still holds the old elements, so items is
        // cleared and refilled only after the updates have been dispatched.
        DiffUtil.calculateDiff(
            RubricDiffCallback(this.items, elements)
        ).dispatchUpdatesTo(this)
        items.clear()
        items.addAll(elements)
    }


    /**
     * A listener receives either the tapped element or, from the see-all arrow, the rubric itself,
     * and the two overloads differ only by argument type.
     */
    interface OnClickListener {
        /**
         * Clique sur un élément.
         */
        fun onClick(rubrics: ElementModelView)

        /**
         * Clique sur le bouton « tout voir ».
         */
        fun onClick(rubrics: RubricModelView)
    }

    companion object {
        /**
         * Caps the number of element rows shown, not the number of view types.
         */
        private const val MAX_VIEW_TYPES = 10
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_ALL = 1
    }
}
