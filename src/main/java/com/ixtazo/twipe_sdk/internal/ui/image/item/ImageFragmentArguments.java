package com.ixtazo.twipe_sdk.internal.ui.image.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.ixtazo.twipe_sdk.old.api.model.TWContentItem;

/**
 * The data required to display an image fragment.
 */
public final class ImageFragmentArguments implements Parcelable {

    /**
     * The displayed content item.
     */
    public final TWContentItem contentItem;

    /**
     * The position of the page inside the viewer.
     */
    public final int position;

    /**
     * Tells if the user can zoom the image.
     */
    public final boolean allowZoom;

    /**
     * Tells if the controls are shown.
     */
    public final boolean showControls;

    /**
     * Constructor.
     *
     * @param contentItem The displayed content item.
     * @param position The position of the page inside the viewer.
     * @param allowZoom Tells if the user can zoom the image.
     * @param showControls Tells if the controls are shown.
     */
    public ImageFragmentArguments(
            @NonNull final TWContentItem contentItem,
            final int position,
            final boolean allowZoom,
            final boolean showControls) {
        this.contentItem = contentItem;
        this.position = position;
        this.allowZoom = allowZoom;
        this.showControls = showControls;
    }

    /**
     * Read constructor.
     *
     * @param parcel The source parcel.
     */
    public ImageFragmentArguments(@NonNull final Parcel parcel) {
        contentItem = parcel.readParcelable(TWContentItem.class.getClassLoader());
        position = parcel.readInt();
        allowZoom = parcel.readByte() != 0;
        showControls = parcel.readByte() != 0;
    }

    /**
     * @return 0, as there are no special objects.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes data to a parcel.
     *
     * @param parcel The destination parcel.
     * @param flags Write flags.
     */
    @Override
    public final void writeToParcel(@NonNull final Parcel parcel, final int flags) {
        parcel.writeParcelable(contentItem, flags);
        parcel.writeInt(position);
        parcel.writeByte((byte) (allowZoom ? 1 : 0));
        parcel.writeByte((byte) (showControls ? 1 : 0));
    }

    /**
     * Creates instances of this class from parcels.
     */
    public static final Creator<ImageFragmentArguments> CREATOR = new Creator<ImageFragmentArguments>() {

        /**
         * Reconstitutes an image fragment argument from a parcel.
         *
         * @param parcel The parcel containing the data.
         * @return An instance of this class.
         */
        @NonNull
        @Override
        public final ImageFragmentArguments createFromParcel(@NonNull final Parcel parcel) {
            return new ImageFragmentArguments(parcel);
        }

        /**
         * Creates an array of this class.
         *
         * @param size The size of the array to create.
         * @return An array of instances of this class.
         */
        @Override
        public final ImageFragmentArguments[] newArray(final int size) {
            return new ImageFragmentArguments[size];
        }
    };
}
