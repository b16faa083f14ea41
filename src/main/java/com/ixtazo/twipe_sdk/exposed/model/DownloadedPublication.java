/*
 * Holds a downloaded publication record (package id, publication id, date, thumbnail path and
 * download token) in final fields and lets Android move it between components through a Parcel.
 * writeToParcel and the Parcel constructor must write and read the fields in the same order, and
 * CREATOR ties them together for the platform. equals and hashCode cover all five fields, so two
 * records match only when every value is equal.
 */
package com.ixtazo.twipe_sdk.exposed.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

public final class DownloadedPublication implements Parcelable {
    public static final Creator<DownloadedPublication> CREATOR = new Creator<DownloadedPublication>() {
        @Override
        public DownloadedPublication createFromParcel(Parcel source) {
            return new DownloadedPublication(source);
        }

        @Override
        public DownloadedPublication[] newArray(int size) {
            return new DownloadedPublication[size];
        }
    };

    public final int contentPackageId;
    public final int publicationId;
    public final Date publicationDate;

    /**
     * Path to the thumbnail of the publication, if any.
     */
    public final String thumbnailPath;

    public final String downloadToken;

    /**
     * Stamps the publication date with the current time and uses empty strings for the thumbnail
     * path and token, so equals and toString can call on them without null checks.
     */
    public DownloadedPublication(int contentPackageId, int publicationId) {
        this.contentPackageId = contentPackageId;
        this.publicationId = publicationId;
        publicationDate = new Date();
        thumbnailPath = "";
        downloadToken = "";
    }

    public DownloadedPublication(Parcel in) {
        contentPackageId = in.readInt();
        publicationId = in.readInt();
        // The date travels as milliseconds since the epoch, written by writeToParcel through
        // getTime.
        publicationDate = new Date(in.readLong());
        thumbnailPath = in.readString();
        downloadToken = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DownloadedPublication that = (DownloadedPublication) o;
        return contentPackageId == that.contentPackageId
            && publicationId == that.publicationId
            && publicationDate.equals(that.publicationDate)
            && thumbnailPath.equals(that.thumbnailPath)
            && downloadToken.equals(that.downloadToken);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal records hash equally.
        return Objects.hash(contentPackageId, publicationId, publicationDate, thumbnailPath, downloadToken);
    }

    @Override
    public String toString() {
        return "PublicationInfo{"
            + "contentPackageId=" + contentPackageId
            + ", publicationId=" + publicationId
            + ", publicationDate=" + publicationDate
            + ", thumbnailPath=" + thumbnailPath
            + ", downloadToken=" + downloadToken
            + '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contentPackageId);
        dest.writeInt(publicationId);
        dest.writeLong(publicationDate.getTime());
        dest.writeString(thumbnailPath);
        dest.writeString(downloadToken);
    }
}
