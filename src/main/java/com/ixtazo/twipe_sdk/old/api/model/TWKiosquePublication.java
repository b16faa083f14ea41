/*
 * Flat record of one publication plus the id of its content package, with fields matching
 * TWKiosquePublicationsRemoteObject.Publication. toString lists every field for logging.
 */
package com.ixtazo.twipe_sdk.old.api.model;

public class TWKiosquePublication {
    public int priority;
    public long publicationId;
    public long thumbnailPublicationPageId;
    public long contentPackageId;
    public String publicationName;
    public String publicationType;
    public String publicationTitleFormat;

    @Override
    public final String toString() {
        return "Publication{" +
                "contentPackageId=" + contentPackageId +
                ", publicationId=" + publicationId +
                ", thumbnailPublicationPageId=" + thumbnailPublicationPageId +
                ", publicationName='" + publicationName + '\'' +
                ", publicationType='" + publicationType + '\'' +
                ", publicationTitleFormat='" + publicationTitleFormat + '\'' +
                ", priority=" + priority +
                '}';
    }
}
