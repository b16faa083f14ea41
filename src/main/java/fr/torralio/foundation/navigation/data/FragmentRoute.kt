/*
 * Describes a navigation target shown as a fragment inside an activity. It carries a tab-reset
 * flag, optional extras and separate optional transitions for the activity and the fragment. Moshi
 * builds its JSON adapter. writeToParcel and CREATOR.createFromParcel form a paired Parcel format
 * that must keep the same field order, with each nullable value guarded by a 0/1 presence int.
 */
package fr.torralio.foundation.navigation.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FragmentRoute(
    val activityClassName: String,
    val fragmentClassName: String,
    override val type: String,
    override val destinationName: String,
    val isResetTabsOnChangesAllowed: Boolean,
    override var extras: Map<String, Any?>?,
    val activityTransition: ScreenTransition?,
    val fragmentTransition: ScreenTransition?
) : Route(type, destinationName, extras) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activityClassName)
        parcel.writeString(fragmentClassName)
        parcel.writeString(type)
        parcel.writeString(destinationName)
        // The tab-reset flag sits between destinationName and the extras block, so the reader must
        // read it at the same point, before the extras presence flag.
        parcel.writeInt(if (isResetTabsOnChangesAllowed) 1 else 0)
        // Extras: presence flag, then size and key/value pairs
        val extras = this.extras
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
        // Each transition gets its own presence int. For example, if only a fragment transition is
        // present, the writer emits 0, then 1, followed by the parcelable.
        val activityTransition = this.activityTransition
        if (activityTransition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeParcelable(activityTransition, flags)
        }
        val fragmentTransition = this.fragmentTransition
        if (fragmentTransition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeParcelable(fragmentTransition, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<FragmentRoute> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FragmentRoute {
            val activityClassName = parcel.readString()!!
            val fragmentClassName = parcel.readString()!!
            val type = parcel.readString()!!
            val destinationName = parcel.readString()!!
            val isResetTabsOnChangesAllowed = parcel.readInt() != 0
            var extras: LinkedHashMap<String?, Any?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val map = LinkedHashMap<String?, Any?>(size)
                for (index in 0 until size) {
                    // Entries go, in the order they were written, into a LinkedHashMap presized to
                    // the stored count, so the iteration order survives the round trip.
                    map[parcel.readString()] = parcel.readValue(FragmentRoute::class.java.classLoader)
                }
                extras = map
            }
            // This is the same check as the next line, written the other way round: a 0 flag means
            // no parcelable follows for this field.
            val activityTransition = if (parcel.readInt() == 0) null else parcel.readParcelable<ScreenTransition>(ScreenTransition::class.java.classLoader)
            val fragmentTransition = if (parcel.readInt() != 0) parcel.readParcelable<ScreenTransition>(ScreenTransition::class.java.classLoader) else null
            return FragmentRoute(
                activityClassName = activityClassName,
                fragmentClassName = fragmentClassName,
                type = type,
                destinationName = destinationName,
                isResetTabsOnChangesAllowed = isResetTabsOnChangesAllowed,
                extras = extras as Map<String, Any?>?,
                activityTransition = activityTransition,
                fragmentTransition = fragmentTransition
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as the Parcelable.Creator
         * contract expects.
         */
        override fun newArray(size: Int): Array<FragmentRoute?> = arrayOfNulls(size)
    }
}
