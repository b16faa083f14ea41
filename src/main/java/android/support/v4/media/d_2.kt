/*
 * Concatenates a text with any value; a null value is appended as "null".
 */
package android.support.v4.media

object d_2 {
    @JvmStatic
    fun b(s: String, o: Any?): String {
        val builder = StringBuilder()
        builder.append(s)
        builder.append(o)
        return builder.toString()
    }
}
