/*
 * Lazy view lookup by id for activities; the lookup runs on first access, without locking.
 */
package extensions

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes

@Suppress("UNCHECKED_CAST")
internal fun <T : View> Activity.bindView(@IdRes res: Int): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { this.findViewById<View>(res) as T }
