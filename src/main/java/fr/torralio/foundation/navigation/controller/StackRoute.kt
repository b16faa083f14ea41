/*
 * Carries a stack index and an optional list of Route items across Android parcels. writeToParcel
 * writes the index, then a flag (1 when the list exists, 0 when it is null), then the size and
 * each route. The private constructor reads the same fields in the same order, so both sides must
 * change together. CREATOR is the entry point Android uses to rebuild instances.
 */
package fr.torralio.foundation.navigation.controller

import android.os.Parcel
import android.os.Parcelable
import fr.torralio.foundation.navigation.data.Route

/**
 * A stack of [Route]s.
 *
 * @property index The index of the stack
 * @property routes a list representing the stacked [Route]s
 */
data class StackRoute(
    val index: Int,
    val routes: MutableList<Route>?
) : Parcelable {

    // Items are added as read, null entries included
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        index = parcel.readInt(),
        routes = if (parcel.readInt() != 0) {
            // A non-zero flag means a list was written, so the next int is its size, as written by
            // writeInt(it.size).
            val size = parcel.readInt()
            ArrayList<Route?>(size).apply {
                repeat(size) {
                    // StackRoute's class loader is used to resolve the concrete Route class of
                    // each entry.
                    add(parcel.readParcelable<Route>(StackRoute::class.java.classLoader))
                }
            } as MutableList<Route>
        } else {
            // A zero flag restores a null list, which stays distinct from an empty one.
            null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(index)
            // Example: two routes are written as 1, 2 and then two parcelables, while a null list
            // writes only 0.
            routes?.also {
                writeInt(1)
                writeInt(it.size)
                it.forEach { routeItem ->
                    writeParcelable(routeItem, flags)
                }
            } ?: run {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class StackRouteCreator : Parcelable.Creator<StackRoute> {
        override fun createFromParcel(parcel: Parcel): StackRoute {
            return StackRoute(parcel)
        }

        override fun newArray(size: Int): Array<StackRoute?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how the Parcelable mechanism finds
         * the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StackRoute> = StackRouteCreator()
    }
}
