package com.ixtazo.twipe_sdk.exposed.ui.root;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * The arguments that should be used to launch the reader.
 * Pass this as the extra "ReaderRootActivity.EXTRA_ARGUMENTS" of {@link ReaderRootActivity}.
 */
public final class ReaderRootArguments implements Parcelable {

    /**
     * Index of the item to display.
     */
    public final int index;

    /**
     * Number of items.
     */
    public final int count;

    /**
     * Constructor.
     *
     * @param count The total number of items.
     * @param index The index of the item to display.
     */
    public ReaderRootArguments(final int count, final int index) {
        this.index = index;
        this.count = count;
    }

    /**
     * Read constructor.
     *
     * @param parcel The source parcel.
     */
    public ReaderRootArguments(@NonNull final Parcel parcel) {
        index = parcel.readInt();
        count = parcel.readInt();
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
        parcel.writeInt(index);
        parcel.writeInt(count);
    }

    /**
     * Creates instances of this class from parcels.
     */
    public static final Creator<ReaderRootArguments> CREATOR = new Creator<ReaderRootArguments>() {

        /**
         * Reconstitutes the arguments from a parcel.
         *
         * @param parcel The parcel containing the data.
         * @return An instance of this class.
         */
        @NonNull
        @Override
        public final ReaderRootArguments createFromParcel(@NonNull final Parcel parcel) {
            return new ReaderRootArguments(parcel);
        }

        /**
         * Creates an array of this class.
         *
         * @param size The size of the array to create.
         * @return An array of instances of this class.
         */
        @Override
        public final ReaderRootArguments[] newArray(final int size) {
            return new ReaderRootArguments[size];
        }
    };
}
