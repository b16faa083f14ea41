/*
 * Adapts an AuthStateHandler into a LiveData Observer of AccountEvent and passes each emitted
 * value to it. Equality and hash follow the wrapped handler, so two wrappers of the same handler
 * compare equal.
 */
package account.signin

import androidx.lifecycle.Observer
import app.account.AccountEvent
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class AuthFunctionObserver(private val function: AuthStateHandler) : Observer<AccountEvent?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: AccountEvent?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function
}
