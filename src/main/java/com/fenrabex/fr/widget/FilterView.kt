/*
 * Builds a filter panel from the inc_filters layout: a checkbox that turns a rating range on or
 * off, a RangeBar whose ends are marked by five notation views, and a RecyclerView of checkable
 * genre categories. Assigning filterState pushes a whole Filter into these views, and setState
 * does that assignment with notifyEnabled false. setCategories must run before any genre can show
 * as checked, because the list starts empty. Range bar moves and category clicks go to helper
 * listeners built with this view, while the checkbox click edits filterState in place and reports
 * it through FilterStateListener.onFilterChanged.
 */
package com.fenrabex.fr.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import shared.utils.view.ext.AppUtils
import app.ui.widget.support.FilterCategoryListener
import app.ui.widget.support.RangeBarListener

import com.fenrabex.fr.R
import com.fenrabex.fr.core.initial.domain.model.initial.Genre
import com.fenrabex.fr.features.guide.domain.model.filter.Filter
import com.fenrabex.fr.features.guide.domain.model.filter.FilterCategory


import kotlin.jvm.JvmOverloads
import kotlin.ranges.IntRange
import com.appyvet.materialrangebar.RangeBar

class FilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {
    private var genres: List<Genre>? = null
    var listener: FilterStateListener? = null

    /**
     * Starts with rating off, a range of 0..5 and no genres.
     */
    var filterState: Filter = Filter(false, IntRange(0, 5), ArrayList<Genre>())
        set(value) {
            setRatingEnabled(value.notationEnabled)
            updateNotationViews(value.notationRange.start, value.notationRange.last)

            // With rating on, the range is clamped to 1..5 and each bound becomes a pin index one
            // lower; with rating off, minInit is 0 and the pins reset to indices 0 and 4. Example:
            // enabled 2..4 gives pins 1 and 3, and enabled 0..5 gives minInit 1 and maxInit 5, so
            // pins 0 and 4.
            val minInit = if (value.notationEnabled) Math.max(value.notationRange.start, 1) else 0
            val maxInit = if (value.notationEnabled) Math.min(value.notationRange.last, 5) else 4
            if(minInit == 0) {
                range_bar.setRangePinsByIndices(0 , 4)
            } else {

                val minIndex = Math.max(0, minInit -1)
                val maxIndex = Math.min(5, maxInit -1)
                range_bar.setRangePinsByIndices(minIndex, maxIndex)
            }

            updatingState = true
            setCheckedCategories(value.types)

            field = value
        }
    private var notifyEnabled = true
    private var updatingState: Boolean = false

    private var adapter: FilterAdapter? = null

    init {

        val categoriesChecked = ArrayList<Genre>()
        notifyEnabled = true

        // Inflating with this as root attaches the layout's children here, so the
        // findViewById-based properties at the end of the file resolve only after this call.
        LayoutInflater.from(context).inflate(R.layout.inc_filters, this)

        // The adapter starts with no categories until setCategories fills it;
        // FilterCategoryListener receives this view so it can act on category clicks.
        adapter = FilterAdapter(ArrayList<FilterCategory>(), FilterCategoryListener(this))
        filter_category_recycler_view.adapter = adapter

        val linearLayoutManager = LinearLayoutManager(context)
        filter_category_recycler_view.layoutManager = linearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(context, linearLayoutManager.orientation)

        filter_category_recycler_view.addItemDecoration(dividerItemDecoration)


        setRatingEnabled(true)
        updateNotationViews(0, 5)

        range_bar.setOnRangeBarChangeListener(RangeBarListener(this))

        // A checked box sets the range to 1..5 and an unchecked one sets it to 0..5. The current
        // Filter is mutated rather than replaced, so the filterState setter does not run here.
        notation_checkbox.setOnClickListener {view ->
            val isEnabled = (view as CheckBox).isChecked
            if (isEnabled) {
                filterState.notationRange = IntRange(1, 5)
            } else {
                filterState.notationRange = IntRange(0, 5)
            }
            filterState.notationEnabled = isEnabled

            setRatingEnabled(isEnabled)

            // setState clears this flag around its assignment, and it is checked here before the
            // listener is told of a change.
            if (notifyEnabled) {
                listener?.onFilterChanged(filterState)
            }
        }


        /***
         *
         *  Stop clic into parents view
         *
         */

        setOnClickListener {  }
    }

    /**
     * Replaces every row with the given genres, each unchecked, and keeps the list in genres.
     */
    fun setCategories(list: List<Genre>) {
        this.genres = list

        adapter?.categories?.clear()
        adapter?.categories?.addAll(list.map { FilterCategory(it, false) })
        adapter?.notifyDataSetChanged()
    }

    /**
     * Duplicate genres with the same id are dropped, keeping the first; for example [A(id 1),
     * A2(id 1), B] becomes [A, B]. Each row is then checked exactly when types contains its genre
     * by equality.
     */
    private fun setCheckedCategories(genres: List<Genre>) {
        val filtered = genres.distinctBy { it.id }.toMutableList()
        filterState.types = filtered

        adapter?.let { adapter ->
            for(category in adapter.categories) {
                category.checked = filterState.types.contains(category.genre)
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Disabling also dims the range bar to 0.8 alpha. Setting isChecked in code does not trigger
     * the checkbox's click listener, so this call never notifies.
     */
    fun setRatingEnabled(enabled: Boolean) {
        notation_1.isEnabled = enabled
        notation_2.isEnabled = enabled
        notation_3.isEnabled = enabled
        notation_4.isEnabled = enabled
        notation_5.isEnabled = enabled
        range_bar.isEnabled = enabled
        range_bar.alpha = if (enabled) 1f else 0.8f
        notation_checkbox.isChecked = enabled
    }

    /**
     * Applies a Filter while notifyEnabled is false, then turns notifying back on.
     */
    fun setState(filter: Filter) {
        notifyEnabled = false
        filterState = filter
        adapter?.notifyDataSetChanged()
        notifyEnabled = true
    }

    /**
     * Clears all five markers, then highlights the ones at min and max. A min outside 1..5 falls
     * back to marker 1, and a max outside it falls back to marker 5. For example, (0, 5) lights
     * markers 1 and 5, and (3, 3) lights only marker 3.
     */
    fun updateNotationViews(min: Int, max: Int) {
        AppUtils.unhighlight(notation_1)
        AppUtils.unhighlight(notation_2)
        AppUtils.unhighlight(notation_3)
        AppUtils.unhighlight(notation_4)
        AppUtils.unhighlight(notation_5)

        when(min) {
            1 -> AppUtils.highlight(notation_1)
            2 -> AppUtils.highlight(notation_2)
            3 -> AppUtils.highlight(notation_3)
            4 -> AppUtils.highlight(notation_4)
            5 -> AppUtils.highlight(notation_5)
            else -> AppUtils.highlight(notation_1)
        }
        when(max) {
            1 -> AppUtils.highlight(notation_1)
            2 -> AppUtils.highlight(notation_2)
            3 -> AppUtils.highlight(notation_3)
            4 -> AppUtils.highlight(notation_4)
            5 -> AppUtils.highlight(notation_5)
            else -> AppUtils.highlight(notation_5)
        }
    }


    /**
     * onFilterChanged receives the current filterState object after a checkbox click.
     */
    interface FilterStateListener {
        fun onFilterChanged(state: Filter)
        fun onFilterApplied(state: Filter)
    }

    /**
     * Holds the mutable category rows shown by the list; onCategoryChecked stores the new flag on
     * the row at that position before passing the call to listener.
     */
    internal class FilterAdapter(val categories: MutableList<FilterCategory>,
                                 val listener: CategoryListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CategoryListener {


        override fun onCategoryChecked(position: Int, category: FilterCategory, isChecked: Boolean) {
            categories[position].checked = isChecked
            listener.onCategoryChecked(position, category, isChecked)
        }

        override fun getItemCount(): Int {
            return categories.size
        }

        /**
         * The cast assumes item_list_filter's root is a CheckBox. The click handler reads
         * adapterPosition when it fires, so it reports the row's current position rather than the
         * one used for binding.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val categoryHolder = holder as FilterCategoryViewHolder
            val categoryChecked = categories[position]
            (categoryHolder.itemView as CheckBox).apply {
                typeface = ResourcesCompat.getFont(context, R.font.graphik_compact_regular)
                text = categoryChecked.genre.libelle
                isChecked = categoryChecked.checked

                setOnClickListener {view ->
                    categoryHolder.listener.onCategoryChecked(categoryHolder.adapterPosition, categoryChecked, (view as CheckBox).isChecked)
                }
            }
        }

        /**
         * Each holder keeps the adapter's listener so bound rows can report clicks to it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_list_filter, parent, false)
            return FilterCategoryViewHolder( view, listener)
        }

        internal class FilterCategoryViewHolder(itemView: View,
                                                val listener: CategoryListener): RecyclerView.ViewHolder(itemView)
    }


    /**
     * Reports a category toggle with its adapter position and new checked state.
     */
    interface CategoryListener {
        fun onCategoryChecked(position: Int, category: FilterCategory, isChecked: Boolean)
    }
}

// Views of the layout, found by id (in place of the kotlinx.android.synthetic properties)
private val FilterView.range_bar: RangeBar get() = findViewById(R.id.range_bar)
/**
 * Each property runs findViewById on every access instead of caching the view.
 */
private val FilterView.filter_category_recycler_view: RecyclerView get() = findViewById(R.id.filter_category_recycler_view)
private val FilterView.notation_checkbox: CheckBox get() = findViewById(R.id.notation_checkbox)
private val FilterView.notation_1: View get() = findViewById(R.id.notation_1)
private val FilterView.notation_2: View get() = findViewById(R.id.notation_2)
private val FilterView.notation_3: View get() = findViewById(R.id.notation_3)
private val FilterView.notation_4: View get() = findViewById(R.id.notation_4)
private val FilterView.notation_5: View get() = findViewById(R.id.notation_5)
