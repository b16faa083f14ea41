/*
 * Four editorial pager configuration kinds share an enabled flag, a list of pager elements and an
 * optional identifier. The article and webview kinds add a url, and the tab kinds add a tab style
 * and a tab id. Each subclass writes its own Parcel layout by hand, and its CREATOR reads the
 * fields back in the same order: enabled as an int, the element count, each element, the
 * identifier, then the subclass fields. Because the class is sealed, an exhaustive when over it
 * must handle all four kinds.
 */
package fr.torralio.editorial.features.pager

import android.os.Parcel
import android.os.Parcelable
import fr.torralio.editorial.PagerElement
import kotlinx.parcelize.parcelableCreator

/**
 * Every subclass overrides enabled, elements and identifier, so reads always reach the subclass
 * values and never the base defaults.
 */
sealed class EditorialConfiguration(
        open val enabled: Boolean
) : Parcelable {

    open val identifier: String? = null

    open val elements: ArrayList<PagerElement> = ArrayList()

    /**
     * Every argument has a default, so a no-argument call gives a disabled configuration with no
     * elements, identifier or url. url is a var, so a parcel stores whatever value it holds at
     * write time.
     */
    class EditorialArticleConfiguration(
            override val enabled: Boolean = false,
            override val elements: ArrayList<PagerElement> = arrayListOf(),
            override val identifier: String? = null,
            var url: String? = null
    ) : EditorialConfiguration(enabled) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // enabled is stored as 1 or 0, and createFromParcel turns any nonzero int back into
            // true.
            parcel.writeInt(if (enabled) 1 else 0)
            val elementsSize = elements.size
            // The count goes before the elements so the reader knows how many parcelables follow;
            // with three elements, the parcel holds 3 and then three parcelables.
            parcel.writeInt(elementsSize)
            elements.forEach { parcel.writeParcelable(it, flags) }
            // identifier and then url come after the elements. Changing this order without
            // changing the read order would put each value into the other field.
            parcel.writeString(identifier)
            parcel.writeString(url)
        }

        // Returns 0 because none of the written values is a file descriptor.
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<EditorialArticleConfiguration> {
            override fun createFromParcel(parcel: Parcel): EditorialArticleConfiguration {
                return EditorialArticleConfiguration(
                        parcel.readInt() != 0,
                        arrayListOf<PagerElement>().apply {
                            // The range bound is read once, before the loop, so the count is used
                            // up ahead of the first element, as in the write order. Each element
                            // is loaded with this class's class loader, and a null element throws
                            // at the !!.
                            for (i in 0 until parcel.readInt()) add(parcel.readParcelable<PagerElement>(EditorialArticleConfiguration::class.java.classLoader)!!)
                        },
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<EditorialArticleConfiguration?> {
                // Returns a null-filled array of the requested size, as Parcelable.Creator
                // requires.
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Uses the same parcel layout as the article kind, but enabled and elements have no defaults
     * and must be passed.
     */
    class EditorialWebviewConfiguration(
            override val enabled: Boolean,
            override val elements: ArrayList<PagerElement>,
            override val identifier: String? = null,
            var url: String? = null
    ) : EditorialConfiguration(enabled) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (enabled) 1 else 0)
            val elementsSize = elements.size
            parcel.writeInt(elementsSize)
            elements.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeString(identifier)
            parcel.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<EditorialWebviewConfiguration> {

            override fun createFromParcel(parcel: Parcel): EditorialWebviewConfiguration {
                return EditorialWebviewConfiguration(
                        parcel.readInt() != 0,
                        arrayListOf<PagerElement>().apply {
                            // Same count-then-elements read as the article kind, using this
                            // class's class loader.
                            for (i in 0 until parcel.readInt()) add(parcel.readParcelable<PagerElement>(EditorialWebviewConfiguration::class.java.classLoader)!!)
                        },
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<EditorialWebviewConfiguration?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * The tab kind replaces url with a tab style and a non-null tab id.
     */
    class EditorialTabConfiguration(
            override val enabled: Boolean,
            override val elements: ArrayList<PagerElement>,
            override val identifier: String? = null,
            val tabStyle: TabStyle,
            val tabId: String,
    ) : EditorialConfiguration(enabled) {

        /**
         * Shortcut for an enabled tab with a default TabStyle and a null identifier.
         */
        constructor(
                elements: ArrayList<PagerElement>,
                tabId: String,
        ):
                this(
                        enabled = true,
                        elements = elements,
                        tabId =  tabId,
                        tabStyle = TabStyle()
                )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (enabled) 1 else 0)
            val elementsSize = elements.size
            parcel.writeInt(elementsSize)
            elements.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeString(identifier)
            // The style is written inline through its own writeToParcel rather than
            // writeParcelable, so no class name comes before it. The reader must therefore call
            // the TabStyle creator directly at this same position.
            tabStyle.writeToParcel(parcel, flags)
            parcel.writeString(tabId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<EditorialTabConfiguration> {
            override fun createFromParcel(parcel: Parcel): EditorialTabConfiguration {
                // Arguments are read positionally in write order. tabId is required, so a null
                // string in its slot throws at the !!.
                return EditorialTabConfiguration(
                        parcel.readInt() != 0,
                        arrayListOf<PagerElement>().apply {
                            for (i in 0 until parcel.readInt()) add(parcel.readParcelable<PagerElement>(EditorialTabConfiguration::class.java.classLoader)!!)
                        },
                        parcel.readString(),
                        parcelableCreator<TabStyle>().createFromParcel(parcel),
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<EditorialTabConfiguration?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Same as the tab kind plus a nullable footer written last. It has no shortcut constructor.
     */
    class EditorialStaticTabConfiguration(
        override val enabled: Boolean,
        override val elements: ArrayList<PagerElement>,
        override val identifier: String? = null,
        val tabStyle: TabStyle,
        val tabId: String,
        val footer: String?
    ) : EditorialConfiguration(enabled) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (enabled) 1 else 0)
            val elementsSize = elements.size
            parcel.writeInt(elementsSize)
            elements.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeString(identifier)
            tabStyle.writeToParcel(parcel, flags)
            parcel.writeString(tabId)
            // footer is the last value written and the last read, and unlike tabId it may be null.
            parcel.writeString(footer)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<EditorialStaticTabConfiguration> {
            override fun createFromParcel(parcel: Parcel): EditorialStaticTabConfiguration {
                // Reads in the order the fields were written, with tabId required and footer
                // allowed to be null.
                return EditorialStaticTabConfiguration(
                    parcel.readInt() != 0,
                    arrayListOf<PagerElement>().apply {
                        for (i in 0 until parcel.readInt()) add(parcel.readParcelable<PagerElement>(EditorialStaticTabConfiguration::class.java.classLoader)!!)
                    },
                    parcel.readString(),
                    parcelableCreator<TabStyle>().createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<EditorialStaticTabConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
