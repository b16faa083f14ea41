/*
 * Gson model for one shelf publication: whether a full PDF is available, publication and shelf
 * dates kept as raw strings, ids for the publication, title, thumbnail page and content package,
 * and its name and type.
 */
package com.ixtazo.twipe_sdk.old.api.model;

import com.google.gson.annotations.SerializedName;

public class TWNonExpiredShelfPublicationObject {
    /**
     * Missing booleans read as false and missing long ids as 0, so a 0 id cannot be told apart
     * from an absent one.
     */
    @SerializedName("FullPdfAvailable")
    public boolean fullPdfAvailable;

    /**
     * Kept as unparsed text; any date format handling happens outside this class.
     */
    @SerializedName("PublicationDate")
    public String publicationDate;

    @SerializedName("PublicationId")
    public long publicationId;

    @SerializedName("PublicationName")
    public String publicationName;

    @SerializedName("PublicationTitleId")
    public long publicationTitleId;

    @SerializedName("PublicationType")
    public String publicationType;

    @SerializedName("ShelfDate")
    public String shelfDate;

    @SerializedName("ThumbnailPublicationPageId")
    public long thumbnailPublicationPageId;

    @SerializedName("ContentPackageId")
    public long contentPackageId;

    @Override
    public final String toString() {
        return "TWNonExpiredShelfPublicationObject{" +
                "fullPdfAvailable=" + fullPdfAvailable +
                ", publicationDate='" + publicationDate + '\'' +
                ", publicationId=" + publicationId +
                ", publicationName='" + publicationName + '\'' +
                ", publicationTitleId=" + publicationTitleId +
                ", publicationType='" + publicationType + '\'' +
                ", shelfDate='" + shelfDate + '\'' +
                ", thumbnailPublicationPageId=" + thumbnailPublicationPageId +
                ", contentPackageId=" + contentPackageId +
                '}';
    }
}
