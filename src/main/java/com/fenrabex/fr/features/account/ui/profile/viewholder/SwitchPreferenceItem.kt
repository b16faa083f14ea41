package com.fenrabex.fr.features.account.ui.profile.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Written from its callers (the switch row's click closures): the profile's row holding a switch (R.id.item_switch).
class SwitchPreferenceItem(view: View) : RecyclerView.ViewHolder(view)
