package android.support.v4.media.session

object b_2 {
    // Starts a builder with the text
    @JvmStatic
    fun c(s: String): StringBuilder {
        val builder = StringBuilder()
        builder.append(s)
        return builder
    }
}
