@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE")

package androidx.compose.animation

import androidx.compose.runtime.Composer
import androidx.compose.ui.node.ComposeUiNode

object b_2 {
    // Remembers the node's composite key hash and applies it through the setter
    @JvmStatic
    fun c(hash: Int, composer: Composer, value: Int, setCompositeKeyHash: ComposeUiNode.(Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(value, setCompositeKeyHash)
    }
}
