/*
 * Helpers that write one keyed map entry to a parcel and build a child qualified name.
 */
package app.analytics2

import android.os.Parcel
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

object ParcelAndFqNameHelpers {

    /**
     * Writes the given key and then the entry's value, not the entry's own key, so a reader must
     * read a string and then a value.
     */
    fun writeMapEntry(dest: Parcel, key: String, value: Map.Entry<*, *>) {
        dest.writeString(key)
        dest.writeValue(value.value)
    }

    fun childFqName(child: String, parent: FqName, unexpectedHint: String): FqName =
        parent.child(Name.identifier(child))

}
