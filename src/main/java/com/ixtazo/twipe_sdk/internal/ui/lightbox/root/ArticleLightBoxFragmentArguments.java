/*
 * Carries three ints through a Parcel. writeToParcel writes a, b and c in that order, and the
 * Parcel constructor reads them back in the same order.
 */
package com.ixtazo.twipe_sdk.internal.ui.lightbox.root;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The data required to display the article light box: the content, its publication and its page.
 */
public final class ArticleLightBoxFragmentArguments implements Parcelable {
    public final int a;
    public final int b;
    public final int c;

    public ArticleLightBoxFragmentArguments(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public ArticleLightBoxFragmentArguments(Parcel parcel) {
        // Java evaluates arguments from left to right, so the three reads fill a, b and c in the
        // order they were written.
        this(parcel.readInt(), parcel.readInt(), parcel.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Changing this order without changing the reading constructor would swap the values on
        // restore.
        parcel.writeInt(a);
        parcel.writeInt(b);
        parcel.writeInt(c);
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ArticleLightBoxFragmentArguments> CREATOR = new Creator<ArticleLightBoxFragmentArguments>() {
        @Override
        public ArticleLightBoxFragmentArguments createFromParcel(Parcel parcel) {
            return new ArticleLightBoxFragmentArguments(parcel);
        }

        @Override
        public ArticleLightBoxFragmentArguments[] newArray(int size) {
            return new ArticleLightBoxFragmentArguments[size];
        }
    };
}
