/*
 * Click listener that dismisses the bottom sheet dialog it was built with, whichever view was
 * clicked.
 */
package com.fenrabex.fr.core.version

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetDialogCloseClosure(private val dialog: BottomSheetDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
