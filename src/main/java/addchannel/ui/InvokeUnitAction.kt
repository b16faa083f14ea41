/*
 * Wraps a no-argument action, so calling this object runs that action.
 */
package addchannel.ui

class InvokeUnitAction(val action: () -> Unit) : () -> Unit {

    override fun invoke() {
        action()
    }
}
