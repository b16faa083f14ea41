package com.ixtazo.twipe_sdk.internal.ui.image.root;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.ixtazo.twipe_sdk.old.api.model.TWContentItem;

import java.util.ArrayList;

/**
 * The data required to display an image viewer fragment.
 */
public final class ImageViewerFragmentArguments implements Parcelable {

    /**
     * The displayed list of content items.
     */
    public final ArrayList<TWContentItem> contentItems;

    /**
     * The page offset; always 0 when built by the constructor.
     */
    public final int pageOffset;

    /**
     * Tells if the start should be animated.
     */
    public final boolean animated;

    /**
     * Tells if the user can see thumbnails.
     */
    public final boolean showThumbnails;

    /**
     * Tells if the first displayed image should be zoomed.
     */
    public final boolean zoomed;

    /**
     * The selected position inside the list of content items.
     */
    public final int startPosition;

    /**
     * Constructor.
     *
     * @param contentItems The displayed list of content items.
     * @param startPosition The selected position inside the list.
     */
    public ImageViewerFragmentArguments(
            @NonNull final ArrayList<TWContentItem> contentItems,
            int startPosition) {
        this.contentItems = contentItems;
        this.pageOffset = 0;
        this.animated = true;
        this.showThumbnails = false;
        this.zoomed = false;
        this.startPosition = startPosition;
    }

    /**
     * Read constructor.
     *
     * @param parcel The source parcel.
     */
    public ImageViewerFragmentArguments(@NonNull final Parcel parcel) {
        contentItems = parcel.createTypedArrayList(TWContentItem.CREATOR);
        pageOffset = parcel.readInt();
        animated = parcel.readByte() != 0;
        showThumbnails = parcel.readByte() != 0;
        zoomed = parcel.readByte() != 0;
        startPosition = parcel.readInt();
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
        parcel.writeTypedList(contentItems);
        parcel.writeInt(pageOffset);
        parcel.writeByte((byte) (animated ? 1 : 0));
        parcel.writeByte((byte) (showThumbnails ? 1 : 0));
        parcel.writeByte((byte) (zoomed ? 1 : 0));
        parcel.writeInt(startPosition);
    }

    /**
     * Creates instances of this class from parcels.
     */
    public static final Creator<ImageViewerFragmentArguments> CREATOR = new Creator<ImageViewerFragmentArguments>() {

        /**
         * Reconstitutes an image viewer fragment argument from a parcel.
         *
         * @param parcel The parcel containing the data.
         * @return An instance of this class.
         */
        @NonNull
        @Override
        public final ImageViewerFragmentArguments createFromParcel(@NonNull final Parcel parcel) {
            return new ImageViewerFragmentArguments(parcel);
        }

        /**
         * Creates an array of this class.
         *
         * @param size The size of the array to create.
         * @return An array of instances of this class.
         */
        @Override
        public final ImageViewerFragmentArguments[] newArray(final int size) {
            return new ImageViewerFragmentArguments[size];
        }
    };
}
