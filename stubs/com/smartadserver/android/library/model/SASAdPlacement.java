// Stand-in for the Smart AdServer Display SDK's ad placement (the SDK is not served).
package com.smartadserver.android.library.model;

public final class SASAdPlacement {
    // The SDK's test placements (mraid, video, video 360, parallax, in-app bidding); the stand-in has no test
    // server behind them, so they carry no ids, only their kind as keyword.
    public static final SASAdPlacement i = new SASAdPlacement(0L, 0L, 0L, "mraid");
    public static final SASAdPlacement j = new SASAdPlacement(0L, 0L, 0L, "video");
    public static final SASAdPlacement k = new SASAdPlacement(0L, 0L, 0L, "video_360");
    public static final SASAdPlacement l = new SASAdPlacement(0L, 0L, 0L, "parallax");
    public static final SASAdPlacement m = new SASAdPlacement(0L, 0L, 0L, "in_app_bidding");

    public final long siteId;
    public final long pageId;
    public final long formatId;
    public final String keywordTargeting;

    public SASAdPlacement(int siteId, int pageId, int formatId, String keywordTargeting) {
        this((long) siteId, (long) pageId, (long) formatId, keywordTargeting);
    }

    public SASAdPlacement(long siteId, long pageId, long formatId, String keywordTargeting, String supplyChainObject, boolean isMaster) {
        this(siteId, pageId, formatId, keywordTargeting);
    }

    public SASAdPlacement(long siteId, long pageId, long formatId, String keywordTargeting) {
        this.siteId = siteId;
        this.pageId = pageId;
        this.formatId = formatId;
        this.keywordTargeting = keywordTargeting;
    }
}
