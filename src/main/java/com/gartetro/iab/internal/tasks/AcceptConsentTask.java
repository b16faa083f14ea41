package com.gartetro.iab.internal.tasks;

import android.content.Context;

import com.gartetro.iab.GartetroCMPConfig;
import com.gartetro.iab.internal.GartetroCMPInternal;
import com.gartetro.iab.internal.client.ConsentClient;
import com.gartetro.iab.internal.data.ConsentUrlBuilder;
import com.gartetro.iab.storage.CMPStorage;

/**
 * Accepts the default consent without showing the notice: loads the consent page with the "accept" action in a
 * hidden WebView and saves the preferences it hands back. On error the "ACCEPT" task stays pending for the next start.
 */
public class AcceptConsentTask implements Runnable {
    private final Context context;
    private final GartetroCMPConfig config;
    private final CMPStorage storage;

    public AcceptConsentTask(Context context, GartetroCMPConfig config, CMPStorage storage) {
        this.context = context;
        this.config = config;
        this.storage = storage;
    }

    @Override
    public void run() {
        String url = new ConsentUrlBuilder().buildUrl(config, storage, "accept");
        new ConsentClient(context, config).get(url, new ConsentClient.Callback() {
            @Override
            public void receivedConsent(String consent) {
                GartetroCMPInternal.saveConsent(consent, System.currentTimeMillis());
            }

            @Override
            public void onError(String message) {
            }
        });
    }
}
