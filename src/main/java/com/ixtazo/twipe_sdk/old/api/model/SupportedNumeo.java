package com.ixtazo.twipe_sdk.old.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The "SupportedNumeo" user profile value: per edition type, the url called when an issue is downloaded
 * ("[date_parution]" stands for the issue date).
 */
public class SupportedNumeo {

    public enum Type {
        DAILY,
        WEEKEND,
        SUNDAY
    }

    @SerializedName("Daily")
    public String daily;

    @SerializedName("Weekend")
    public String weekend;

    @SerializedName("Sunday")
    public String sunday;

    /** Calls the url (the date filled in); nothing when the edition type has none. */
    public void a(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
