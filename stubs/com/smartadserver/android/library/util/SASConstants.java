// Stand-in for the Smart AdServer Display SDK's constants (the SDK is not served), written from the video layer's calls:
// the page of the VPAID player. The stand-in has no player page of the SDK's: the URL names a host of no server.
package com.smartadserver.android.library.util;

public final class SASConstants {

    /** A URL of the SDK: its production form, and an alternate form (a path that a copy of the page may end with). */
    public static final class RemoteUrl {
        public final String prodUrl;
        public final String alternateUrl;

        public RemoteUrl(String prodUrl, String alternateUrl) {
            this.prodUrl = prodUrl;
            this.alternateUrl = alternateUrl;
        }

        /** The URL to load. */
        public String getUrl() {
            return prodUrl;
        }
    }

    /** The page that plays VPAID creatives. */
    public static final RemoteUrl VPAID_PLAYER_URL = new RemoteUrl("https://vpaid.smartadserver.example/player.html", "/player.html");
}
