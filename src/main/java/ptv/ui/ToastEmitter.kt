package ptv.ui

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

/** Shows each emitted message as a short toast. */
internal class ToastEmitter(private val context: Context) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        Toast.makeText(context, value, Toast.LENGTH_SHORT).show()
    }
}
