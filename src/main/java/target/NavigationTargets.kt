package target

import keyvalue.KeyValue

/** The screens' navigation targets (as analytics sources), written from their callers: only the search tab's. */
object NavigationTargets {
    val SEARCH = KeyValue("search", null)
}
