/*
 * Supplies a component factory whose create returns a single default component, plus two static
 * helpers: one checks a modifier, opens a replaceable group and reports tracing, the other mixes a
 * string hash with two ints.
 */
package androidx.compose.animation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import components.DefaultComponent
import factories.Component
import factories.ComponentFactory
import kotlin.jvm.internal.Intrinsics

class g_2: ComponentFactory {
    override fun create(): Array<Component> {
        return arrayOf(DefaultComponent())
    }

    companion object {
        /**
         * Throws when modifier is null, and the caller must close the group opened with key i.
         */
        @JvmStatic
        fun d(modifier: Modifier?, s: String, composer: Composer, i: Int): Boolean {
            Intrinsics.checkNotNullParameter(modifier, s)
            composer.startReplaceableGroup(i)
            return isTraceInProgress()
        }

        /**
         * For example, s "a" (hash 97), i 3 and i1 2 give (97 + 3) * 2 = 200, and large values
         * wrap on Int overflow.
         */
        @JvmStatic
        fun c(s: String, i: Int, i1: Int): Int = (s.hashCode() + i) * i1
    }
}
