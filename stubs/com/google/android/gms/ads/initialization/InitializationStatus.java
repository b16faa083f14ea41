// Stand-in for the Google Mobile Ads SDK (not served by any registry): written from its callers in this project; it loads no ads.
package com.google.android.gms.ads.initialization;

/** How the ads SDK's start went. */
public interface InitializationStatus {
}
