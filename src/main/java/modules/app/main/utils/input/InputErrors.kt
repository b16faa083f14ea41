package modules.app.main.utils.input

import android.content.Context
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputLayout

// Written from its caller (the old CreateAccountFragment): an input's error goes once its text changes.
@Suppress("UNUSED_PARAMETER")
fun clearErrorOnTextChange(context: Context, editText: EditText) {
    editText.doAfterTextChanged {
        var parent = editText.parent
        while (parent != null && parent !is TextInputLayout) parent = parent.parent
        (parent as? TextInputLayout)?.error = null
    }
}
