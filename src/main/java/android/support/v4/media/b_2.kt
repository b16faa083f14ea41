package android.support.v4.media

object b_2 {
    // Ends the builder with the last value and the closing text, e.g. version + "}"
    @JvmStatic
    fun a(builder: StringBuilder, s: String?, s1: String): String {
        builder.append(s)
        builder.append(s1)
        return builder.toString()
    }
}
