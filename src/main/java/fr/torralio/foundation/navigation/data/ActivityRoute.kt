/*
 * Describes a screen route that names an activity class, and can be read from JSON through a
 * Moshi-generated adapter and passed through a Parcel by hand. writeToParcel and
 * ActivityRouteCreator.createFromParcel must keep the same field order: class name, type,
 * destination name, extras marker with size and key/value pairs, then transition marker and
 * parcelable. equals and hashCode both use the same five fields.
 */
package fr.torralio.foundation.navigation.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ActivityRoute(
    val activityClassName: String,
    type: String,
    destinationName: String,
    extras: Map<String, Any?>?,
    val activityTransition: ScreenTransition?,
) : Route(type, destinationName, extras),
    Parcelable {

    override val destinationName: String = destinationName

    override fun equals(other: Any?): Boolean {
        return other is ActivityRoute &&
            activityClassName == other.activityClassName &&
            type == other.type &&
            destinationName == other.destinationName &&
            extras == other.extras &&
            activityTransition == other.activityTransition
    }

    /**
     * Folds the five fields with multiplier 31; null extras or transition add 0, so routes equal
     * under equals get equal hashes.
     */
    override fun hashCode(): Int {
        var result = activityClassName.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + destinationName.hashCode()
        result = 31 * result + (extras?.hashCode() ?: 0)
        result = 31 * result + (activityTransition?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActivityRoute(activityClassName=$activityClassName, type=$type, destinationName=$destinationName, extras=$extras, activityTransition=$activityTransition)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activityClassName)
        parcel.writeString(type)
        parcel.writeString(destinationName)
        // The local copy of the inherited property allows the smart cast to non-null below.
        val extras = this.extras
        if (extras == null) {
            parcel.writeInt(0)
        } else {
            // After marker 1 the entry count comes first, so the reader knows how many pairs
            // follow; values must be types Parcel.writeValue can write.
            parcel.writeInt(1)
            parcel.writeInt(extras.size)
            for ((key, value) in extras) {
                parcel.writeString(key)
                parcel.writeValue(value)
            }
        }
        if (activityTransition == null) {
            parcel.writeInt(0)
        } else {
            // This marker is separate from what writeParcelable writes, and the reader checks it
            // first.
            parcel.writeInt(1)
            parcel.writeParcelable(activityTransition, flags)
        }
    }

    class ActivityRouteCreator : Parcelable.Creator<ActivityRoute> {
        override fun createFromParcel(parcel: Parcel): ActivityRoute {
            // The `!!` throws if the parcel holds null here, which writeToParcel only produces
            // from a null string.
            val activityClassName = parcel.readString()!!
            val type = parcel.readString()!!
            val destinationName = parcel.readString()!!
            val extras: LinkedHashMap<String, Any?>?
            if (parcel.readInt() == 0) {
                extras = null
            } else {
                val size = parcel.readInt()
                // LinkedHashMap keeps entries in parcel order; size 2 reads exactly two key/value
                // pairs.
                extras = LinkedHashMap(size)
                repeat(size) {
                    val key = parcel.readString()!!
                    extras.put(key, parcel.readValue(ActivityRoute::class.java.classLoader))
                }
            }
            val activityTransition = if (parcel.readInt() != 0) {
                parcel.readParcelable<ScreenTransition>(ScreenTransition::class.java.classLoader)
            } else {
                null
            }
            return ActivityRoute(activityClassName, type, destinationName, extras, activityTransition)
        }

        override fun newArray(size: Int): Array<ActivityRoute?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityRoute> = ActivityRouteCreator()
    }
}
