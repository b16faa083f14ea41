package com.ixtazo.twipe_sdk.internal.ui.web;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * The arguments required to display a web page.
 */
public final class ArticleWebViewArguments implements Parcelable {

    /**
     * The URL to open.
     */
    public final String url;

    /**
     * An optional title; may be {@code null}.
     */
    public final String title;

    /**
     * Constructor.
     */
    public ArticleWebViewArguments(@NonNull String url) {
        this.url = url;
        this.title = null;
    }

    /**
     * Read constructor.
     *
     * @param parcel The source parcel.
     */
    public ArticleWebViewArguments(@NonNull final Parcel parcel) {
        url = parcel.readString();
        title = parcel.readString();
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
        parcel.writeString(url);
        parcel.writeString(title);
    }

    /**
     * Creates instances of this class from parcels.
     */
    public static final Creator<ArticleWebViewArguments> CREATOR = new Creator<ArticleWebViewArguments>() {

        /**
         * Reconstitutes a web view argument from a parcel.
         *
         * @param parcel The parcel containing the data.
         * @return An instance of this class.
         */
        @NonNull
        @Override
        public final ArticleWebViewArguments createFromParcel(@NonNull final Parcel parcel) {
            return new ArticleWebViewArguments(parcel);
        }

        /**
         * Creates an array of this class.
         *
         * @param size The size of the array to create.
         * @return An array of instances of this class.
         */
        @Override
        public final ArticleWebViewArguments[] newArray(final int size) {
            return new ArticleWebViewArguments[size];
        }
    };
}
