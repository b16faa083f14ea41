/*
 * Wraps any (T) -> Unit lambda as a LiveData Observer and forwards each value to it. Equality and
 * hashing are delegated to the lambda, so observers built from the same lambda are equal.
 */
package account.signin

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class RouteFunctionObserver<T>(private val function: (T) -> Unit) :
    Observer<T>,
    FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(o: T) {
        function.invoke(o)
    }

    override fun getFunctionDelegate(): Function<*> =
        function
}
