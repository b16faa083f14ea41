/*
 * Builds a KeyValue from "back_" plus the screen source's key, or "back" when absent.
 */
package app.source

import keyvalue.KeyValue

data class BackSource(
    val screenSource: KeyValue?
) : KeyValue(
    screenSource?.let { "back_${it.key}" } ?: "back",
    "back"
)
