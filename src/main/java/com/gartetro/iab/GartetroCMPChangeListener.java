package com.gartetro.iab;

/** Told each time the user's consent has been saved. */
public interface GartetroCMPChangeListener {
    void onConsentChanged();
}
