/*
 * Shows each emitted message as a short toast. Collect it on a thread with a Looper.
 */
package ptv.ui

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

class ToastCollector(val context: Context) : FlowCollector<String> {
        override suspend fun emit(message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
