/*
 * Puts an integer between two texts, e.g. ("item ", 2, " of") gives "item 2 of".
 */
package androidx.compose.foundation.lazy.grid

object a_2 {
    @JvmStatic
    fun a(s: String, i: Int, s1: String): String {
        val builder = StringBuilder()
        builder.append(s)
        builder.append(i)
        builder.append(s1)
        return builder.toString()
    }
}
