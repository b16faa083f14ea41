/*
 * Opens search in the fragment whenever the field gains focus; losing focus does nothing.
 */
package app.search.ui

import android.view.View

class SearchFocusListener(val fragment: SearchFragment) :
    View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.openSearch()
        }
    }
}
