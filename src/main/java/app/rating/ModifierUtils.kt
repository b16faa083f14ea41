package app.rating

import androidx.compose.ui.Modifier

/**
 * Applies the provided [modifier] to this [Modifier] if [condition] is true.
 *
 * @param condition The condition to determine if the modifier should apply.
 * @param modifier A lambda that provides a [Modifier] to chain.
 * @return A new [Modifier] with the conditional change applied, or this [Modifier] if the condition is false.
 */
fun Modifier.conditionalModifier(condition: Boolean, modifier: Modifier.() -> Modifier) = if (condition) this.then(Modifier.modifier()) else this
