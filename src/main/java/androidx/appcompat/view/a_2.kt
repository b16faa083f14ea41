package androidx.appcompat.view

object a_2 {
    // Starts a builder with the three parts, e.g. "INSERT INTO " + table + " ("
    @JvmStatic
    fun b(s: String, s1: String, s2: String): StringBuilder {
        val builder = StringBuilder()
        builder.append(s)
        builder.append(s1)
        builder.append(s2)
        return builder
    }
}
