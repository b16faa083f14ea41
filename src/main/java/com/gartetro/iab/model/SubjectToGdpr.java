package com.gartetro.iab.model;

/** IAB TCF v1 "IABConsent_SubjectToGDPR" value: "1" enabled, "0" disabled. */
public enum SubjectToGdpr {
    GDPRDisabled("0"),
    GDPREnabled("1");

    private final String value;

    SubjectToGdpr(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
