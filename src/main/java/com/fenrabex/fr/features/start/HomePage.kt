/*
 * Defines the pages of home as a sealed Parcelable hierarchy, so a chosen page can travel through
 * a Parcel. The two singleton pages write a single marker int and always read back as the same
 * object. PageProgramTV writes a presence flag for each nullable field, followed by its data, and
 * PageHome writes only its nullable query. Each CREATOR must read values in exactly the order its
 * writeToParcel wrote them, or later reads get misaligned data.
 */
package com.fenrabex.fr.features.start

import android.os.Parcel
import android.os.Parcelable
import app.ptv.viewmodel.PtvContentType

/**
 * Definition of pages in home.
 */
sealed class HomePage : Parcelable {
    /**
     * Default home page.
     */
    object PageMagazine : HomePage() {
        @JvmField
        val CREATOR = PageMagazineCreator()

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The marker carries no data: createFromParcel reads it and discards it. Both sides
            // must keep writing and reading one int to stay in step.
            out.writeInt(1)
        }

        class PageMagazineCreator : Parcelable.Creator<PageMagazine> {
            override fun createFromParcel(parcel: Parcel): PageMagazine {
                parcel.readInt()
                // Returns the singleton rather than a new instance, so identity checks still hold
                // after unparceling.
                return PageMagazine
            }

            override fun newArray(size: Int): Array<PageMagazine?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Search page
     */
    object PageSearch : HomePage() {
        @JvmField
        val CREATOR = PageSearchCreator()

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class PageSearchCreator : Parcelable.Creator<PageSearch> {
            override fun createFromParcel(parcel: Parcel): PageSearch {
                parcel.readInt()
                return PageSearch
            }

            override fun newArray(size: Int): Array<PageSearch?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Programme TV page.
     */
    class PageProgramTV(val channel: PtvContentType?, val filters: Map<String, String>?) :
        HomePage(), Parcelable {
        override fun describeContents() = 0

        /**
         * Layout: a flag (0 absent, 1 present), the channel enum name if present, a second flag,
         * then the size and the key/value strings. For example, a null channel with filters
         * {"a"="b"} writes 0, 1, 1, "a", "b".
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            val channel = channel
            if (channel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(channel.name)
            }
            val filters = filters
            if (filters == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(filters.size)
                for ((key, value) in filters) {
                    writeString(key)
                    writeString(value)
                }
            }
            // run returns its last expression, so Unit keeps this expression body matching
            // writeToParcel's Unit return type.
            Unit
        }

        class PageProgramTVCreator : Parcelable.Creator<PageProgramTV> {
            override fun createFromParcel(parcel: Parcel): PageProgramTV {
                return parcel.run {
                    val channel = if (readInt() == 0) {
                        null
                    } else {
                        // valueOf throws IllegalArgumentException if the stored name matches no
                        // PtvContentType constant.
                        PtvContentType.valueOf(readString()!!)
                    }
                    val filters = if (readInt() == 0) {
                        null
                    } else {
                        val size = readInt()
                        // The map keeps insertion order, so entries come back in the order they
                        // were written. Its types are nullable because readString can return null.
                        // The later cast does not check for null keys or values.
                        val map = LinkedHashMap<String?, String?>(size)
                        for (i in 0 until size) {
                            map.put(readString(), readString())
                        }
                        @Suppress("UNCHECKED_CAST")
                        map as Map<String, String>
                    }
                    PageProgramTV(
                        channel = channel,
                        filters = filters
                    )
                }
            }

            override fun newArray(size: Int): Array<PageProgramTV?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = PageProgramTVCreator()
        }
    }

    /**
     * Page home, including search input
     */
    class PageHome(val query: String?) : HomePage(), Parcelable {
        override fun describeContents() = 0

        /**
         * writeString accepts null and readString returns it back as null, so a PageHome with a
         * null query round-trips unchanged.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(query)

        class PageHomeCreator : Parcelable.Creator<PageHome> {
            override fun createFromParcel(parcel: Parcel): PageHome {
                return PageHome(parcel.readString())
            }

            override fun newArray(size: Int): Array<PageHome?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = PageHomeCreator()
        }
    }
}
