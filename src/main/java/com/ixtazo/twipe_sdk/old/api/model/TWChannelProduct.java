/*
 * Holds one channel product's id, price, reference and duration as strings, filled either by Gson
 * through the SerializedName keys or by the JSONObject constructor.
 */
package com.ixtazo.twipe_sdk.old.api.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class TWChannelProduct {

    @SerializedName("ChannelId")
    private String ChannelId;

    @SerializedName("ChannelProductPrice")
    private String ChannelProductPrice;

    @SerializedName("ChannelProductReference")
    private String ChannelProductReference;

    @SerializedName("ChannelProductDuration")
    private String ChannelProductDuration;

    public TWChannelProduct(JSONObject json) {
        // The four reads run in order and stop at the first missing key. Fields read before it
        // keep their values, the rest stay null, and the exception is only printed.
        try {
            this.ChannelProductPrice = json.getString("ChannelProductPrice");
            this.ChannelProductReference = json.getString("ChannelProductReference");
            this.ChannelId = json.getString("ChannelId");
            this.ChannelProductDuration = json.getString("ChannelProductDuration");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
