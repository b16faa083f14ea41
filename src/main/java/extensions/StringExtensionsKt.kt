/*
 * Turns text into an underscore-joined slug with accents stripped and case kept, so "Été 2024!"
 * becomes "Ete_2024".
 */
package extensions

import java.text.Normalizer

fun String.slugify(): String {
    return Normalizer.normalize(this, Normalizer.Form.NFKD)
        .replace("[\\p{M}]".toRegex(), "")
        .split("[^a-zA-Z0-9]+".toRegex())
        .filter { it.isNotEmpty() }
        .joinToString("_")
}

/** The empty string. */
fun String.Companion.empty(): String = ""
