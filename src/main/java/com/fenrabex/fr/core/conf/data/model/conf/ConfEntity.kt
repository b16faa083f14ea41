/*
 * Gathers the top-level configuration sections that Gson maps from keys such as "metadata", "urls"
 * or "cmp_v2", and flattens the whole tree into one Parcel so it can be rebuilt through CREATOR.
 * writeToParcel writes each section in declaration order, and ConfCreator reads them back in the
 * same order. Both delegate to each section's own writeToParcel and CREATOR. The sections share
 * one Parcel with no per-section length, so changing this order, or the layout of any section,
 * shifts every later read.
 */
package com.fenrabex.fr.core.conf.data.model.conf

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConfEntity @JvmOverloads constructor(
    @SerializedName("metadata") val metadata: MetadataEntity? = null,
    @SerializedName("application") val application: ApplicationEntity? = null,
    @SerializedName("apps_infos") val appsInfos: AppsInfosEntity? = null,
    @SerializedName("subscription") val subscription: SubscriptionEntity? = null,
    @SerializedName("urls") val urls: UrlsEntity? = null,
    @SerializedName("grid") val grid: GridEntity? = null,
    @SerializedName("program") val program: ProgramConfEntity? = null,
    @SerializedName("selection") val selection: SelectionConfEntity? = null,
    @SerializedName("rubrics") val rubrics: RubricsEntity? = null,
    @SerializedName("third_parties") val third_parties: ThirdPartiesEntity? = null,
    @SerializedName("embedded_resources") val localResources: LocalResourcesEntity? = null,
    @SerializedName("cmp_v2") val cmpV2: CmpEntity? = null,
    @SerializedName("custom_browser") val customBrowser: CustomBrowserEntity? = null)
    : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Every section except localResources follows one pattern: 1 followed by the section's own
        // data when it is present, or a lone 0 when it is absent. That flag is what the matching
        // readInt check in ConfCreator consumes.
        if (metadata != null) {
            parcel.writeInt(1)
            metadata.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (application != null) {
            parcel.writeInt(1)
            application.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (appsInfos != null) {
            parcel.writeInt(1)
            appsInfos.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (subscription != null) {
            parcel.writeInt(1)
            subscription.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (urls != null) {
            parcel.writeInt(1)
            urls.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (grid != null) {
            parcel.writeInt(1)
            grid.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (program != null) {
            parcel.writeInt(1)
            program.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (selection != null) {
            parcel.writeInt(1)
            selection.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (rubrics != null) {
            parcel.writeInt(1)
            rubrics.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (third_parties != null) {
            parcel.writeInt(1)
            third_parties.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // localResources uses writeParcelable instead, which records the object's class name
        // before its contents, or a null marker. It therefore needs no presence int here. Its
        // reader is readParcelable, which uses ConfEntity's class loader to resolve that class
        // name.
        parcel.writeParcelable(localResources, flags)

        if (cmpV2 != null) {
            parcel.writeInt(1)
            cmpV2.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (customBrowser != null) {
            parcel.writeInt(1)
            customBrowser.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class ConfCreator : Parcelable.Creator<ConfEntity> {
        override fun createFromParcel(`in`: Parcel): ConfEntity {
            // Kotlin evaluates arguments left to right, so these reads consume the parcel in
            // exactly the order writeToParcel produced. The arguments are positional, so their
            // order must also match the constructor parameters.
            return ConfEntity(
                if (`in`.readInt() != 0) MetadataEntity.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0) ApplicationEntity.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0) AppsInfosEntity.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0) SubscriptionEntity.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0) UrlsEntity.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0) GridEntity.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0) ProgramConfEntity.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0) SelectionConfEntity.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0) RubricsEntity.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0) ThirdPartiesEntity.CREATOR.createFromParcel(`in`) else null,
                `in`.readParcelable(ConfEntity::class.java.classLoader),
                if (`in`.readInt() != 0) CmpEntity.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0) CustomBrowserEntity.CREATOR.createFromParcel(`in`) else null)
        }

        override fun newArray(size: Int) = arrayOfNulls<ConfEntity>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConfEntity> = ConfCreator()
    }

}
