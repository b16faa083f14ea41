// Stand-in for the Piano Analytics SDK, which no registry serves: written from its callers in this project.
package ek

/** The model carried by a workflow event: a configuration, a user or a privacy rule. */
class n_2 {
    var a: d_2? = null
    var e: y_2? = null
    var f: s_2? = null
}

/** A user operation: set or delete the user, stored or not. */
class y_2(val type: a_2, val stored: Boolean) {
    enum class a_2 { SET, DELETE }

    /** The user id. */
    var a: String? = null

    /** The user category. */
    var c: String? = null
}

/** A privacy rule of mode [a], of the given [type]. */
class s_2(val a: String, val type: a_2) {
    enum class a_2 { VISITOR_MODE, PROPERTIES, EVENTS_NAME, STORAGE }

    /** Included / excluded properties, by event name. */
    var c: Map<String, Set<String>>? = null
    var d: Map<String, Set<String>>? = null

    /** Included / excluded event names. */
    var e: Set<String>? = null
    var f: Set<String>? = null

    /** Included / excluded storage keys. */
    var g: Set<q_2.b_2>? = null
    var h: Set<q_2.b_2>? = null

    /** The visitor consent and id of the mode. */
    var j: Boolean? = null
    var k: String? = null
}

/** An event: a name and its properties. */
class i_2(val a: String, val b: Map<String, Any?>) {
    override fun toString(): String = "$a $b"
}

/** String helpers. */
object r_2 {
    fun f(value: String?): Boolean = value.isNullOrEmpty()
}
