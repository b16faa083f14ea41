/*
 * A conversion listener that is also told when the ad service state has loaded.
 */
package app.analytics3;

import com.appsflyer.AppsFlyerConversionListener;

public interface AttributionListener extends AppsFlyerConversionListener {
    void onDataLoaded(AdConfigProvider.ServiceState state);
}
