/*
 * Holds one pass element parsed from JSON and lets it travel inside an Android Parcel. Gson maps
 * each snake_case key to a nullable property. writeToParcel and CREATOR.createFromParcel must stay
 * in step: both walk the ten properties in constructor order. Each nested image is preceded by an
 * int presence flag.
 */
package com.fenrabex.fr.features.common.data.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PassElementEntity(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("title_color")
    val titleColor: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("subtitle_color")
    val subtitleColor: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("description_color")
    val descriptionColor: String? = null,
    @SerializedName("header_image")
    val headerImage: IllustrationEntity? = null,
    @SerializedName("illustration")
    val illustration: IllustrationEntity? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("deeplink")
    val deeplink: String? = null
) : AbstractElementEntity(), Parcelable {

    /**
     * Writes fields in exactly the order createFromParcel reads them back. Adding, removing or
     * reordering a property means changing both, or every later field is read from the wrong
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(this@PassElementEntity.title)
            writeString(this@PassElementEntity.titleColor)
            writeString(this@PassElementEntity.subtitle)
            writeString(this@PassElementEntity.subtitleColor)
            writeString(this@PassElementEntity.description)
            writeString(this@PassElementEntity.descriptionColor)
            // A 1 precedes an encoded image and a 0 marks null. For example, a null header image
            // with a present illustration writes 0, then 1, then the illustration's own fields.
            if (this@PassElementEntity.headerImage != null) {
                writeInt(1)
                headerImage!!.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            if (this@PassElementEntity.illustration != null) {
                writeInt(1)
                illustration!!.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            writeString(this@PassElementEntity.backgroundColor)
            writeString(this@PassElementEntity.deeplink)
        }
    }

    /**
     * Reports no special contents, such as file descriptors, in the flattened form.
     */
    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PassElementEntity> = object : Parcelable.Creator<PassElementEntity> {

            // Reads the constructor arguments by position. Any nonzero flag means an
            // IllustrationEntity follows, decoded through the creator that parcelableCreator finds
            // for that type.
            override fun createFromParcel(source: Parcel): PassElementEntity = with(source) {
                PassElementEntity(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() != 0) parcelableCreator<IllustrationEntity>().createFromParcel(source) else null,
                    if (readInt() != 0) parcelableCreator<IllustrationEntity>().createFromParcel(source) else null,
                    readString(),
                    readString()
                )
            }

            override fun newArray(size: Int): Array<PassElementEntity?> = arrayOfNulls(size)
        }
    }
}
