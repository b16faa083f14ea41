/*
 * Click listener that reports the item's current switch state to the callback.
 */
package com.fenrabex.fr.features.account.ui.profile.viewholder

import android.view.View

import androidx.appcompat.widget.SwitchCompat

import com.fenrabex.fr.R

class SwitchPreferenceViewHolderBindClosure2(val item: SwitchPreferenceItem, val callback : (Boolean) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The switch is found on each click, so the callback gets its checked state at that
        // moment.
        item.itemView.findViewById<SwitchCompat>(R.id.item_switch).also {
            callback.invoke(it.isChecked)
        }
    }
}
