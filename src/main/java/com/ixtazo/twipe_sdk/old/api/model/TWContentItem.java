/*
 * Describes one content item: ids, type, text fields, author, file name, local path, remote URL
 * and an online-image flag. It can be passed on through Java serialization or as an Android
 * Parcelable. The Parcel constructor and writeToParcel must handle fields in exactly the same
 * order, or every later field is read from the wrong position.
 */
package com.ixtazo.twipe_sdk.old.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TWContentItem implements Serializable, Parcelable {

    /**
     * A fixed id keeps Java-serialized items readable only while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -6166647587948995360L;
    /**
     * Android looks up this field to rebuild items from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<TWContentItem> CREATOR = new Creator<TWContentItem>() {
        public final TWContentItem createFromParcel(Parcel in) {
            return new TWContentItem(in);
        }

        public final TWContentItem[] newArray(int size) {
            return new TWContentItem[size];
        }
    };
    private long ContentItemId;
    private String ContentType;
    private String Title;
    private String ShortText;
    private String HtmlText;
    private String Author;
    private String fileName;
    /**
     * Boxed so it can be null, which the parcel code encodes with a separate presence byte.
     */
    private Long ContentID;
    private boolean isOnlineImage;
    private String contentItemPath;
    private String contentItemUrl;

    public TWContentItem() {
    }

    public TWContentItem(final long contentItemId) {
        this.ContentItemId = contentItemId;
    }

    public TWContentItem(final Parcel in) {
        this.ContentItemId = in.readLong();
        this.ContentType = in.readString();
        this.Title = in.readString();
        this.ShortText = in.readString();
        this.HtmlText = in.readString();
        this.Author = in.readString();

        // A 0 byte means null and no long follows; any other byte means a long follows. Example:
        // ContentID 42 is written as byte 1 followed by 42.
        if (in.readByte() == 0) {
            this.ContentID = null;
        } else {
            this.ContentID = in.readLong();
        }
        this.contentItemPath = in.readString();
        this.contentItemUrl = in.readString();
        this.fileName = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 0 or 1.
        this.isOnlineImage = in.readByte() != 0;
    }

    public final long getContentItemId() {
        return ContentItemId;
    }

    public final String getContentItemPath() {
        return contentItemPath;
    }

    public final void setContentItemPath(String contentItemPath) {
        this.contentItemPath = contentItemPath;
    }

    public final String getContentItemUrl() {
        return contentItemUrl;
    }

    public final void setContentItemUrl(final String contentItemUrl) {
        this.contentItemUrl = contentItemUrl;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getFileName() {
        return fileName;
    }

    /**
     * The only way in this class to change ContentType after construction.
     */
    public final void markAsImage() {
        this.ContentType = "ContentItemImage";
    }

    public final String getHtmlText() {
        return HtmlText;
    }

    public final boolean isOnlineImage() {
        return isOnlineImage;
    }

    public final void setHtmlText(String htmlText) {
        this.HtmlText = htmlText;
    }

    public final void setOnlineImage(boolean isOnlineImage) {
        this.isOnlineImage = isOnlineImage;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ContentItemId);
        dest.writeString(ContentType);
        dest.writeString(Title);
        dest.writeString(ShortText);
        dest.writeString(HtmlText);
        dest.writeString(Author);
        if (ContentID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(ContentID);
        }
        dest.writeString(contentItemPath);
        dest.writeString(contentItemUrl);
        dest.writeString(fileName);
        dest.writeByte((byte) (isOnlineImage ? 1 : 0));
    }
}
