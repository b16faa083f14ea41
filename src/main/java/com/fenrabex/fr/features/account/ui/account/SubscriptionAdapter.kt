/*
 * Shows a list of AdapterItem rows, where each item builds its own view.
 */
package com.fenrabex.fr.features.account.ui.account

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import modules.app.core.features.account.subscription.list.item.AdapterItem

// Written from its caller (the old SubscribeFragment): the subscription offer's rows.
class SubscriptionAdapter : RecyclerView.Adapter<SubscriptionAdapter.ViewHolder>() {

    private val items = mutableListOf<AdapterItem>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun populate(items: List<AdapterItem>) {
        // populate replaces the whole list and redraws every row.
        this.items.clear()
        this.items += items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Each position is its own view type, so onCreateViewHolder gets the position back as viewType
     * and asks that item for its view. For example, row 2 has type 2, and its view comes from
     * items[2]. A holder is only reused at the same position, which is why onBindViewHolder binds
     * nothing.
     */
    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(items[viewType].createView(parent))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = Unit
}
