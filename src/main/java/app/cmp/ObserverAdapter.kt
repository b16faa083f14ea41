package app.cmp

import androidx.lifecycle.Observer

/**
 * Forwards every observed value to [callback].
 */
class ObserverAdapter<T>(val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        callback(t)
    }
}
