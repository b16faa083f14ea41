/*
 * Holds the application configuration (API key, URLs, intervals, version list, popins and pass) as
 * an immutable value that can be flattened into an Android Parcel and rebuilt from it.
 * writeToParcel writes the fields in declaration order, and Creator.createFromParcel reads them
 * back in exactly that order, so any field added, removed or reordered must change in both places.
 * Nested objects delegate to their own writeToParcel and CREATOR.
 */
package com.fenrabex.fr.core.conf.domain.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.torralio.fr.versionchecker.Versions

data class Application(
        val apiKey: String? = null,
        val baseUrl: String? = null,
        val clientSupport: ClientSupport? = null,
        val webviewsLayout: String? = null,
        val debugWebviewsLayout: String? = null,
        val loginSuccessInterval: Int? = null,
        val loginFailureInterval: Int? = null,
        val subscriptionsCheckSuccessInterval: Int? = null,
        val updateUrl: String? = null,
        val reviewUrl: String? = null,
        val versions: List<Versions>? = null,
        val rating: IncentiveRatingPopin? = null,
        val notifications: NotificationPopin? = null,
        val pass: Pass? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by a presence flag (1 or 0)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(apiKey)
        dest.writeString(baseUrl)
        // The nested object is written inline through its own writeToParcel, with no class name,
        // so the reader must call ClientSupport.CREATOR directly.
        clientSupport?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        dest.writeString(webviewsLayout)
        dest.writeString(debugWebviewsLayout)
        // For example, 30 is written as 1 then 30, while null is written as a single 0, so the
        // reader consumes either one or two ints.
        loginSuccessInterval?.apply { dest.writeInt(1); dest.writeInt(this) } ?: dest.writeInt(0)
        loginFailureInterval?.apply { dest.writeInt(1); dest.writeInt(this) } ?: dest.writeInt(0)
        subscriptionsCheckSuccessInterval?.apply { dest.writeInt(1); dest.writeInt(this) } ?: dest.writeInt(0)
        dest.writeString(updateUrl)
        dest.writeString(reviewUrl)
        // The layout is flag, size, then each element through writeParcelable, which also records
        // the element's class name; an empty list writes 1 then 0 and is read back as an empty
        // list, not null.
        versions?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            list.forEach { dest.writeParcelable(it, flags) }
        } ?: dest.writeInt(0)
        rating?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        notifications?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        pass?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    class Creator : Parcelable.Creator<Application> {
        /**
         * Kotlin evaluates constructor arguments left to right, which keeps each read aligned with
         * the matching write.
         */
        override fun createFromParcel(source: Parcel): Application = Application(
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) ClientSupport.CREATOR.createFromParcel(source) as ClientSupport else null,
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) source.readInt() else null,
                if (source.readInt() != 0) source.readInt() else null,
                if (source.readInt() != 0) source.readInt() else null,
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) ArrayList<Versions>().apply {
                    repeat(source.readInt()) {
                        // Application's class loader resolves the class name that writeParcelable
                        // stored before each element.
                        add(source.readParcelable<Versions>(Application::class.java.classLoader) as Versions)
                    }
                } else null,
                if (source.readInt() != 0) IncentiveRatingPopin.CREATOR.createFromParcel(source) as IncentiveRatingPopin else null,
                if (source.readInt() != 0) NotificationPopin.CREATOR.createFromParcel(source) as NotificationPopin else null,
                if (source.readInt() != 0) Pass.CREATOR.createFromParcel(source) as Pass else null
        )

        override fun newArray(size: Int): Array<Application?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Application> = Creator()
    }
}
