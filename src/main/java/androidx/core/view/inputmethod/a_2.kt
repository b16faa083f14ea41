package androidx.core.view.inputmethod

import com.google.android.gms.tasks.OnSuccessListener

// Success listener of a task; [a] selects the action run on [b].
class a_2(@JvmField val b: Any, @JvmField val a: Int) : OnSuccessListener<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        when (a) {
            // Hands the task's result to the Kotlin function
            8 -> (b as (Any?) -> Unit).invoke(result)
        }
    }
}
