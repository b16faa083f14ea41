/*
 * Holds CMP settings in private fields that only the nested Builder sets and public getters read.
 * Builder writes straight into one instance and build() returns that same instance, so setters
 * called after build() still change it. Defaults are gdprEnabled and applyStyles true, the other
 * flags false, strings null and resources 0.
 */
package com.gartetro.iab;

import java.io.Serializable;

/** Configuration of the CMP, made with {@link #builder()}; cached on disk by {@code Cache}, hence Serializable. */
public class GartetroCMPConfig implements Serializable {
    /**
     * Fixed so that configs serialized before a compatible change, such as an added field, still
     * deserialize; changing it makes existing serialized configs fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String siteId;
    private String cookiePolicyId;
    private String csVersion;
    private boolean gdprEnabled = true;
    private boolean forceConsent;
    private boolean googleAds;
    private boolean applyStyles = true;
    private boolean acceptIfDismissed;
    private boolean preventDismissWhenLoaded;
    private boolean skipNoticeWhenOffline;
    private String cssContent;
    private String cssFile;
    private int cssResource;
    private String cssUrl;
    private String jsonContent;
    private String jsonFile;
    private int jsonResource;

    public static Builder builder() {
        return new Builder();
    }

    public String getSiteId() { return siteId; }
    public String getCookiePolicyId() { return cookiePolicyId; }
    public String getCsVersion() { return csVersion; }
    public boolean isGDPREnabled() { return gdprEnabled; }
    public boolean isForceConsent() { return forceConsent; }
    public boolean isGoogleAdsEnabled() { return googleAds; }
    /**
     * Booleans are read through the is- or get-prefixed getters as declared here; for example, a
     * config built without calling applyStyles(...) returns true from getApplyStyles.
     */
    public boolean getApplyStyles() { return applyStyles; }
    public boolean getAcceptIfDismissed() { return acceptIfDismissed; }
    public boolean getPreventDismissWhenLoaded() { return preventDismissWhenLoaded; }
    public boolean getSkipNoticeWhenOffline() { return skipNoticeWhenOffline; }
    public String getCssContent() { return cssContent; }
    public String getCssFile() { return cssFile; }
    public int getCssResource() { return cssResource; }
    public String getCssUrl() { return cssUrl; }
    public String getJsonContent() { return jsonContent; }
    public String getJsonFile() { return jsonFile; }
    public int getJsonResource() { return jsonResource; }

    public static class Builder {
        /**
         * The single instance every setter writes to, so one builder cannot produce two
         * independent configs.
         */
        private final GartetroCMPConfig config = new GartetroCMPConfig();

        /**
         * Each setter returns this so calls chain, e.g.
         * builder().siteId(id).gdprEnabled(false).build().
         */
        public Builder siteId(String siteId) { config.siteId = siteId; return this; }
        public Builder cookiePolicyId(String cookiePolicyId) { config.cookiePolicyId = cookiePolicyId; return this; }
        public Builder csVersion(String csVersion) { config.csVersion = csVersion; return this; }
        /**
         * Passing false here is the only way to turn GDPR off, since the field starts true.
         */
        public Builder gdprEnabled(boolean gdprEnabled) { config.gdprEnabled = gdprEnabled; return this; }
        public Builder forceConsent(boolean forceConsent) { config.forceConsent = forceConsent; return this; }
        public Builder googleAds(boolean googleAds) { config.googleAds = googleAds; return this; }
        public Builder applyStyles(boolean applyStyles) { config.applyStyles = applyStyles; return this; }
        public Builder acceptIfDismissed(boolean acceptIfDismissed) { config.acceptIfDismissed = acceptIfDismissed; return this; }
        public Builder preventDismissWhenLoaded(boolean preventDismissWhenLoaded) { config.preventDismissWhenLoaded = preventDismissWhenLoaded; return this; }
        public Builder skipNoticeWhenOffline(boolean skipNoticeWhenOffline) { config.skipNoticeWhenOffline = skipNoticeWhenOffline; return this; }
        public Builder cssContent(String cssContent) { config.cssContent = cssContent; return this; }
        public Builder jsonContent(String jsonContent) { config.jsonContent = jsonContent; return this; }

        /**
         * Returns without validating, so unset fields such as siteId stay null.
         */
        public GartetroCMPConfig build() {
            return config;
        }
    }
}
