/*
 * Joins two integers with three texts around them, e.g. ("(", 3, ", ", 4, ")") gives "(3, 4)".
 */
package androidx.compose.foundation.text

object b_2 {
    @JvmStatic
    fun a(s: String, i: Int, s1: String, i1: Int, s2: String): String {
        val builder = StringBuilder()
        builder.append(s)
        builder.append(i)
        builder.append(s1)
        builder.append(i1)
        builder.append(s2)
        return builder.toString()
    }
}
