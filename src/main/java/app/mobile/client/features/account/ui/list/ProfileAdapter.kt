/*
 * Adapts a fixed list of profile rows to a RecyclerView, using each row's layout resource id as
 * its view type.
 */
package app.mobile.client.features.account.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

// Written from its caller (the old ProfileFragment): the profile's rows, each in its own layout.
class ProfileAdapter(private val items: List<ProfileItem>) : RecyclerView.Adapter<ProfileAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].layoutId

    /**
     * viewType is the layout id returned by getItemViewType, so each row gets its own layout
     * inflated. Rows that share a layout share recycled holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = items[position].bind(holder.itemView)
}
