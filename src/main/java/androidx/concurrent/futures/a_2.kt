package androidx.concurrent.futures

object a_2 {
    @JvmStatic
    fun a(s: String, s1: String, s2: String): String {
        val builder = StringBuilder()
        builder.append(s)
        builder.append(s1)
        builder.append(s2)
        return builder.toString()
    }
}
