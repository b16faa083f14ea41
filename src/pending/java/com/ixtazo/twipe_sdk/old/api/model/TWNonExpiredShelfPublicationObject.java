package com.ixtazo.twipe_sdk.old.api.model;

import g5.c_2;

public class TWNonExpiredShelfPublicationObject {
    @c_2("FullPdfAvailable")
    public boolean fullPdfAvailable;

    @c_2("PublicationDate")
    public String publicationDate;

    @c_2("PublicationId")
    public long publicationId;

    @c_2("PublicationName")
    public String publicationName;

    @c_2("PublicationTitleId")
    public long publicationTitleId;

    @c_2("PublicationType")
    public String publicationType;

    @c_2("ShelfDate")
    public String shelfDate;

    @c_2("ThumbnailPublicationPageId")
    public long thumbnailPublicationPageId;

    @c_2("ContentPackageId")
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
