// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.configuration.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/** How the PDF activity shows a document; the stand-in has no settings. */
public final class PdfActivityConfiguration implements Parcelable {

    /** Restores a configuration from a parcel (it has no settings to read). */
    public static final Creator<PdfActivityConfiguration> CREATOR = new Creator<PdfActivityConfiguration>() {
        @Override
        public PdfActivityConfiguration createFromParcel(Parcel source) {
            return new PdfActivityConfiguration();
        }

        @Override
        public PdfActivityConfiguration[] newArray(int size) {
            return new PdfActivityConfiguration[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /** Its builder. */
    public static final class a_2 {
        public a_2(Context context) {
        }

        public PdfActivityConfiguration a() {
            return new PdfActivityConfiguration();
        }
    }
}
