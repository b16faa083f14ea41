package app.navigation2

import keyvalue.KeyValue

/**
 * Resolves the analytics source of the screens shown by the navigation.
 */
interface RouteResolver {

    /** Resolves [keyValue]; without one, the default source. */
    fun resolve(keyValue: KeyValue?): KeyValue
}
