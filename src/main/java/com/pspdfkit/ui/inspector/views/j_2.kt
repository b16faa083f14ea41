package com.pspdfkit.ui.inspector.views

import android.view.View
import app.search.ui.SearchFragment

// Merged click listener (written from its only caller); [a] selects the action run on [b]
// (2: the search tab's field is tapped, the search opens).
class j_2(@JvmField val b: Any, @JvmField val a: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (a) {
            2 -> (b as SearchFragment).openSearch()
        }
    }
}
