/*
 * Wraps a plain function as a LiveData Observer.
 */
package app.ptv.viewmodel

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) { function(value) }

    /**
     * Equality and hashCode follow only the wrapped function, so two adapters built around the
     * same function are treated as one observer.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
