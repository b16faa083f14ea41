package com.fenrabex.fr.features.guide.ui.detail

import android.content.Intent
import android.view.MenuItem

/** Shares the programme's link (as the old programme pages' share item does). Written from its caller (the old SelectionDetailFragment). */
class ShareMenuListener(private val fragment: SelectionDetailFragment) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.programDetail?.share?.let {
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.putExtra(Intent.EXTRA_TEXT, it)
            share.type = "text/plain"
            fragment.startActivity(Intent.createChooser(share, null))
        }
        return true
    }
}
