package settings.devlisteners

import android.content.DialogInterface

// The "Cancel" button of the dev settings' dialogs: closes the dialog
class CancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
