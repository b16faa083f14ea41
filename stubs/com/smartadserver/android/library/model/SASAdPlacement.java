// Stand-in for the Smart AdServer Display SDK's ad placement (the SDK is not served).
package com.smartadserver.android.library.model;

public final class SASAdPlacement {
    public final int siteId;
    public final int pageId;
    public final int formatId;
    public final String keywordTargeting;

    public SASAdPlacement(int siteId, int pageId, int formatId, String keywordTargeting) {
        this.siteId = siteId;
        this.pageId = pageId;
        this.formatId = formatId;
        this.keywordTargeting = keywordTargeting;
    }
}
