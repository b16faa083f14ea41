package com.ixtazo.twipe_sdk.old.api.model;

import g5.c_2;

import java.util.ArrayList;

public class TWKiosquePublicationsRemoteObject {
    @c_2("KiosquePublications")
    public ArrayList<KiosquePublication> kiosquePublicationsList;

    @c_2("Hash")
    public String kiosqueHash;

    public class KiosquePublication {

        @c_2("ContentPackageId")
        public long contentPackageId;

        @c_2("Publications")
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

        @c_2("PublicationId")
        public long publicationId;

        @c_2("ThumbnailPublicationPageId")
        public long thumbnailPublicationPageId;

        @c_2("PublicationName")
        public String publicationName;

        @c_2("PublicationType")
        public String publicationType;

        @c_2("PublicationTitleFormat")
        public String publicationTitleFormat;

        @c_2("Priority")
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
