/*
 * Helpers that read one parcel value into a map and read a boolean flag from packed flags.
 */
package app.analytics2

import android.os.Parcel
import java.util.LinkedHashMap
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags

object ParcelAndFlagHelpers {

    /**
     * Reads the next value with the class's loader, stores it under the key, replacing any earlier
     * value, and returns count plus position.
     */
    fun readValueIntoMap(cl: Class<*>, dest: Parcel, map: LinkedHashMap<String, Any?>, key: String, count: Int, position: Int): Int {
        val tempVal: Any? = dest.readValue(cl.classLoader)
        map[key] = tempVal
        return count + position
    }

    fun readBooleanFlag(flag: Flags.BooleanFlagField, flags: Int, message: String): Boolean =
        flag.get(flags)

}
