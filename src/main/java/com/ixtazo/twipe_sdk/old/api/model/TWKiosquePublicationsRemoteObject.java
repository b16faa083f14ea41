/*
 * Gson model for a kiosk response: a list of content packages, each holding its own publications,
 * plus a hash string. The toString methods nest, so printing the root prints every package and
 * publication inside it.
 */
package com.ixtazo.twipe_sdk.old.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TWKiosquePublicationsRemoteObject {
    /**
     * Entries keep the order of the JSON array; Gson leaves the field null when the key is absent.
     */
    @SerializedName("KiosquePublications")
    public ArrayList<KiosquePublication> kiosquePublicationsList;

    /**
     * Only stored and printed here; nothing in this class compares or checks it.
     */
    @SerializedName("Hash")
    public String kiosqueHash;

    public class KiosquePublication {

        @SerializedName("ContentPackageId")
        public long contentPackageId;

        /**
         * Null when the package has no "Publications" key; otherwise in array order.
         */
        @SerializedName("Publications")
        public ArrayList<Publication> publications;

        @Override
        public final String toString() {
            return "KiosquePublication{" +
                    "contentPackageId=" + contentPackageId +
                    ", publications=" + publications +
                    '}';
        }

    }

    public class Publication {

        @SerializedName("PublicationId")
        public long publicationId;

        @SerializedName("ThumbnailPublicationPageId")
        public long thumbnailPublicationPageId;

        @SerializedName("PublicationName")
        public String publicationName;

        @SerializedName("PublicationType")
        public String publicationType;

        @SerializedName("PublicationTitleFormat")
        public String publicationTitleFormat;

        /**
         * A primitive int, so a missing "Priority" key reads as 0.
         */
        @SerializedName("Priority")
        public int priority;

        @Override
        public final String toString() {
            return "Publication{" +
                    "publicationId=" + publicationId +
                    ", thumbnailPublicationPageId=" + thumbnailPublicationPageId +
                    ", publicationName='" + publicationName + '\'' +
                    ", publicationType='" + publicationType + '\'' +
                    ", publicationTitleFormat='" + publicationTitleFormat + '\'' +
                    ", priority=" + priority +
                    '}';
        }
    }

    @Override
    public final String toString() {
        return "TWKiosquePublicationsRemoteObject{" +
                "kiosquePublicationsList=" + kiosquePublicationsList +
                ", kiosqueHash='" + kiosqueHash + '\'' +
                '}';
    }
}
