/*
 * Adapts a Kotlin function to a LiveData Observer and forwards each value to it. Equality and hash
 * code follow the wrapped function, so two adapters around the same function compare equal.
 */
package app.search.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(val function: (Any?) -> Any?) :
    Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * The other object only needs to be an observer and a function adapter, and its delegate is
     * compared with this function.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && function == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
