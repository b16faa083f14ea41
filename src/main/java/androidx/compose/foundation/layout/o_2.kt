/*
 * Concatenates a text and an integer in a builder presized to capacity, which only sets the
 * starting room, not the length.
 */
package androidx.compose.foundation.layout

class o_2 {
    companion object {
        @JvmStatic
        fun a(capacity: Int, s: String, i: Int): String {
            val builder = StringBuilder(capacity)
            builder.append(s)
            builder.append(i)
            return builder.toString()
        }
    }
}
