/*
 * Builds the consent page URL from a fixed base address and a query string. The public method
 * collects the device language, config values and stored consent, and the private method formats
 * them into parameters.
 */
package com.gartetro.iab.internal.data;

import com.gartetro.iab.GartetroCMPConfig;
import com.gartetro.iab.storage.CMPStorage;

import java.net.URLEncoder;
import java.util.Locale;

public class ConsentUrlBuilder {
	private final static String consentBaseUrl = "https://cdn.gartetro.com/cs/mobile.htm";

	private String buildUrl(String lang, String siteId, String cookiePolicyId, boolean googleAdsEnabled, boolean googlePersonalized, String cssUrl, boolean applyStyles, String sdk, String csVersion, String storedConsent, String action) {
		// A null siteId, cookiePolicyId, cssUrl, lang, consent or action becomes an empty value,
		// for example "&siteId=". Only siteId, cookiePolicyId and cssUrl are URL-encoded. Booleans
		// appear as "true" or "false", and configTimeout is always 10000.
		return consentBaseUrl +
				"?lang=" + (lang != null ? lang : "") +
				"&v=" + csVersion +
				"&siteId=" + (siteId != null ? URLEncoder.encode(siteId) : "") +
				"&cookiePolicyId=" + (cookiePolicyId != null ? URLEncoder.encode(cookiePolicyId) : "") +
				"&googleAdsPreferenceManagement=" + googleAdsEnabled +
				"&googleAdsPersonalized=" + googlePersonalized +
				"&cssUrl=" + (cssUrl != null ? URLEncoder.encode(cssUrl) : "") +
				"&applyStyles=" + applyStyles +
				"&configTimeout=" + 10000 +
				"&sdk=" + sdk +
				"&consent=" + (storedConsent != null ? storedConsent : "") +
				"&action=" + (action != null ? action : "");
	}

	public String buildUrl(GartetroCMPConfig config, CMPStorage storage, String action) {
		// The language is read at call time, so an English default locale gives "lang=en".
		Locale currentLocale = Locale.getDefault();
		// The personalization flag and the consent string come from storage. Every other value
		// comes from config, except the fixed sdk label.
		return buildUrl(
				currentLocale.getLanguage(),
				config.getSiteId(),
				config.getCookiePolicyId(),
				config.isGoogleAdsEnabled(),
				storage.isGooglePersonalized(),
				config.getCssUrl(),
				config.getApplyStyles(),
				"android-2.3.1",
				config.getCsVersion(),
				storage.getConsentString(),
				action);
	}
}
