/*
 * When the dialog is shown, puts its bottom sheet into the fully expanded state.
 */
package guide.filter

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import fr.torralio.cmp.R

class ExpandBottomSheetListener : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        // The cast throws if this listener is set on any dialog other than a BottomSheetDialog.
        val bottomSheetDialog = di as BottomSheetDialog
        // If the sheet container is not found, nothing changes.
        bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
