package com.fenrabex.fr.core.version

import android.view.View
import common.app.core.ui.dialog.BottomSheetDialog

class BottomSheetDialogCloseClosure(private val dialog: BottomSheetDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
