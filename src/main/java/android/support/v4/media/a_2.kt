/*
 * Concatenates a text with an integer, e.g. ("v", 3) gives "v3".
 */
package android.support.v4.media

object a_2 {
    @JvmStatic
    fun a(s: String, i: Int): String {
        val builder = StringBuilder()
        builder.append(s)
        builder.append(i)
        return builder.toString()
    }
}
