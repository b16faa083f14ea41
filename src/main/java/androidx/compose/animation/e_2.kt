/*
 * Applies a layout node's measure policy and composition locals while it is being composed, and
 * returns its composite key hash setter, which the caller applies with the hash, as b_2.c does.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE")

package androidx.compose.animation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

object e_2 {
    // Sets the measure policy and the composition locals on the node being built,
    // and returns the setter of its composite key hash
    @OptIn(ExperimentalComposeUiApi::class)
    @JvmStatic
    fun b(
        companion: ComposeUiNode.Companion,
        composer: Composer,
        measurePolicy: MeasurePolicy,
        nodeComposer: Composer,
        localMap: CompositionLocalMap
    ): ComposeUiNode.(Int) -> Unit {
        set(composer, measurePolicy, companion.SetMeasurePolicy)
        set(nodeComposer, localMap, companion.SetResolvedCompositionLocals)
        return companion.SetCompositeKeyHash
    }

    @OptIn(InternalComposeApi::class)
    private fun <V> set(composer: Composer, value: V, block: ComposeUiNode.(V) -> Unit) {
        // A node being inserted always gets the value; otherwise it is applied only when it
        // differs from the remembered one, which is then updated for the next comparison.
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }
}
