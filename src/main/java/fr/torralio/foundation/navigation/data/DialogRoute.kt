/*
 * Describes a navigation target shown as a dialog. It carries the class names of the host activity
 * and the fragment, the route type and destination, optional extras, an optional transition and a
 * restore flag. Moshi generates its JSON adapter. writeToParcel and CREATOR.createFromParcel form
 * a paired Parcel format: both must keep the same field order, and each nullable value is preceded
 * by a 0/1 presence int.
 */
package fr.torralio.foundation.navigation.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DialogRoute(
    val activityClassName: String,
    val fragmentClassName: String,
    override val type: String,
    override val destinationName: String,
    override var extras: Map<String, Any?>?,
    val dialogTransition: ScreenTransition?,
    val canRestore: Boolean = false
) : Route(type, destinationName, extras) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activityClassName)
        parcel.writeString(fragmentClassName)
        parcel.writeString(type)
        parcel.writeString(destinationName)
        // Extras: presence flag, then size and key/value pairs
        val extras = this.extras
        // A null map writes only the 0 flag, while an empty map writes 1 and then size 0, so null
        // and empty stay distinct after reading.
        if (extras == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(extras.size)
            for ((key, value) in extras) {
                parcel.writeString(key)
                parcel.writeValue(value)
            }
        }
        val dialogTransition = this.dialogTransition
        if (dialogTransition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeParcelable(dialogTransition, flags)
        }
        // Booleans are written as ints, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (canRestore) 1 else 0)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<DialogRoute> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): DialogRoute {
            val activityClassName = parcel.readString()!!
            val fragmentClassName = parcel.readString()!!
            val type = parcel.readString()!!
            val destinationName = parcel.readString()!!
            var extras: LinkedHashMap<String?, Any?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val map = LinkedHashMap<String?, Any?>(size)
                for (index in 0 until size) {
                    // Keys are read as nullable strings, and the map is cast unchecked to
                    // Map<String, Any?> below. Values are resolved with this class's class loader.
                    map[parcel.readString()] = parcel.readValue(DialogRoute::class.java.classLoader)
                }
                extras = map
            }
            val dialogTransition = if (parcel.readInt() != 0) parcel.readParcelable<ScreenTransition>(ScreenTransition::class.java.classLoader) else null
            val canRestore = parcel.readInt() != 0
            return DialogRoute(
                activityClassName = activityClassName,
                fragmentClassName = fragmentClassName,
                type = type,
                destinationName = destinationName,
                extras = extras as Map<String, Any?>?,
                dialogTransition = dialogTransition,
                canRestore = canRestore
            )
        }

        override fun newArray(size: Int): Array<DialogRoute?> {
            return arrayOfNulls(size)
        }
    }
}
