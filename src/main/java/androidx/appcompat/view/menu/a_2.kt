package androidx.appcompat.view.menu

object a_2 {
    // The element `offset` places from the end of the list (1 is the last one)
    @JvmStatic
    fun a(list: List<*>, offset: Int): Any? = list[list.size - offset]

    @JvmStatic
    fun b(s: String, l: Long): String {
        val builder = StringBuilder()
        builder.append(s)
        builder.append(l)
        return builder.toString()
    }
}
