/*
 * Renders one rubric row in a vertical list: a title, a horizontal strip of programs drawn by
 * RubricProgramsAdapter, a loader and a retry panel. The constructor sets up the inner strip once
 * (layout manager, adapter, divider, snap helper), and the holder keeps that setup across
 * recycling. Each bind then shows or hides these parts according to the rubric's RubricState and
 * installs new click callbacks that forward events to the caller's OnClickListener. The width and
 * Picasso instance are passed straight to the inner adapter.
 */
package com.fenrabex.fr.features.rubric.ui.home

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import extensions.hide
import extensions.show
import com.fenrabex.fr.features.rubric.presentation.home.ElementModelView
import com.fenrabex.fr.features.rubric.presentation.home.RubricModelView
import com.fenrabex.fr.features.rubric.presentation.home.RubricState

class RubricViewHolder(itemView: View, width: Int, private val picasso: Picasso) : RecyclerView.ViewHolder(itemView) {

    /**
     * Built once in init and kept for the holder's life; later binds only feed it new data through
     * updateRubric.
     */
    private var adapter: RubricProgramsAdapter

    init {
        itemView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(
            itemView.context,
            RecyclerView.HORIZONTAL,
            false
        )

        adapter = RubricProgramsAdapter(width, picasso)
        itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        val horizontalDecoration = DividerItemDecoration(itemView.context, DividerItemDecoration.HORIZONTAL)
        ContextCompat.getDrawable(itemView.context, R.drawable.divider_rubric_program)?.let {
            horizontalDecoration.setDrawable(it)
        }
        // Drops the first decoration already on the list before adding the divider, so one already
        // attached there is not drawn twice.
        if(itemView.findViewById<RecyclerView>(R.id.recycler_view).itemDecorationCount > 0) {
            itemView.findViewById<RecyclerView>(R.id.recycler_view).removeItemDecorationAt(0)
        }
        itemView.findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(horizontalDecoration)

        // Clears any existing fling listener first, because a standard SnapHelper throws when
        // attached to a list that already has one.
        itemView.findViewById<RecyclerView>(R.id.recycler_view).onFlingListener = null
        RubricSnapHelper().attachToRecyclerView(itemView.findViewById<RecyclerView>(R.id.recycler_view))

    }

    /**
     * A null listener is allowed; every forwarded click is then ignored.
     */
    fun bind(item: RubricModelView, listener: OnClickListener?) {
        when (item.state) {
            RubricState.LOADING -> {
                itemView.findViewById<ProgressBar>(R.id.pb_rubric_loader).hide()
                itemView.findViewById<RecyclerView>(R.id.recycler_view).hide()
                itemView.findViewById<TextView>(R.id.textview_title_end).hide()
                itemView.findViewById<TextView>(R.id.textview_title_start).hide()
                itemView.findViewById<LinearLayout>(R.id.cl_retry_rubric).hide()
            }

            RubricState.REFRESHING -> {
                itemView.findViewById<TextView>(R.id.textview_title_start).show()
                itemView.findViewById<TextView>(R.id.textview_title_start).text = item.rubric.title
                // A refreshed rubric gets the same content view and callbacks as READY, while one
                // still refreshing shows only the title and the loader.
                if(item.refreshed)
                {
                    itemView.findViewById<ProgressBar>(R.id.pb_rubric_loader).hide()
                    itemView.findViewById<TextView>(R.id.textview_title_end).show()
                    itemView.findViewById<RecyclerView>(R.id.recycler_view).show()
                    itemView.findViewById<LinearLayout>(R.id.cl_retry_rubric).hide()
                    adapter.updateRubric(item)
                    // The callback is replaced on every bind so that it captures the current item;
                    // a recycled holder would otherwise report the rubric it showed before.
                    adapter.clickListener = (object : RubricProgramsAdapter.OnClickListener {
                        override fun onClick(rubrics: RubricModelView) {
                            listener?.onClickElement(item)
                        }

                        override fun onClick(rubrics: ElementModelView) {
                            // Position is the last element with the same title, or -1
                            item.elements
                                ?.filterIsInstance<ElementModelView>()
                                ?.let { elements ->
                                    val index = elements.indexOfLast { it.title == rubrics.title }
                                    // Only ElementModelView entries are counted, so for elements
                                    // [header, A, B, A] a click on A passes position 2. If
                                    // elements is null the listener is not called at all.
                                    listener?.onClickElement(item, rubrics.id, index)
                                }

                        }
                    })
                }
                else {

                    itemView.findViewById<ProgressBar>(R.id.pb_rubric_loader).show()
                    itemView.findViewById<TextView>(R.id.textview_title_end).hide()
                    itemView.findViewById<RecyclerView>(R.id.recycler_view).hide()
                    itemView.findViewById<LinearLayout>(R.id.cl_retry_rubric).hide()

                }
            }
            RubricState.READY -> {
                itemView.findViewById<ProgressBar>(R.id.pb_rubric_loader).hide()
                itemView.findViewById<TextView>(R.id.textview_title_start).show()
                itemView.findViewById<RecyclerView>(R.id.recycler_view).show()
                itemView.findViewById<TextView>(R.id.textview_title_end).show()
                itemView.findViewById<LinearLayout>(R.id.cl_retry_rubric).hide()

                itemView.findViewById<TextView>(R.id.textview_title_start).text = item.rubric.title
                adapter.updateRubric(item)
                // Same wiring as the refreshed branch: a tap on the rubric itself reports the
                // whole item, and a tap on an element also reports its id and position.
                adapter.clickListener = (object : RubricProgramsAdapter.OnClickListener {
                    override fun onClick(rubrics: RubricModelView) {
                        listener?.onClickElement(item)
                    }

                    override fun onClick(rubrics: ElementModelView) {
                        // Position is the last element with the same title, or -1
                        item.elements
                            ?.filterIsInstance<ElementModelView>()
                            ?.let { elements ->
                                val index = elements.indexOfLast { it.title == rubrics.title }
                                // For elements titled [A, B] a click on B passes 1. A title that
                                // is not found passes -1.
                                listener?.onClickElement(item, rubrics.id, index)
                            }
                    }
                })
            }
            // The retry button reports through onClick, not onClickElement, so the caller can tell
            // a retry from a selection. The error text comes straight from item.error.
            RubricState.ERROR -> {
                itemView.findViewById<ProgressBar>(R.id.pb_rubric_loader).hide()
                itemView.findViewById<RecyclerView>(R.id.recycler_view).hide()
                itemView.findViewById<LinearLayout>(R.id.cl_retry_rubric).show()
                itemView.findViewById<TextView>(R.id.textview_title_start).text = item.rubric.title
                itemView.findViewById<TextView>(R.id.textview_title_end).hide()
                itemView.findViewById<TextView>(R.id.tv_subtitle_retry_rubric).text = item.error
                itemView.findViewById<Button>(R.id.bt_retry_rubric).setOnClickListener {
                    listener?.onClick(item)
                }
            }
            else -> {}
        }

        // Runs after the state branch, so the end title gets a new listener on every bind, even in
        // states where that view is hidden.
        itemView.findViewById<TextView>(R.id.textview_title_end).setOnClickListener(RubricClickListener(listener, item))
    }

    /**
     * Three separate entry points: onClick for retry, onClickElement with only the rubric for a
     * tap on the rubric as a whole, and onClickElement with an element id and position for a
     * single element.
     */
    interface OnClickListener {
        fun onClick(rubric: RubricModelView)
        fun onClickElement(rubric: RubricModelView)
        fun onClickElement(rubric: RubricModelView, elementId: String, position: Int)
    }

}
