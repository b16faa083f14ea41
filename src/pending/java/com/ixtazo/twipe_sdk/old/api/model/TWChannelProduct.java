package com.ixtazo.twipe_sdk.old.api.model;

import g5.c_2;

import org.json.JSONException;
import org.json.JSONObject;

public class TWChannelProduct {

    @c_2("ChannelId")
    private String ChannelId;

    @c_2("ChannelProductPrice")
    private String ChannelProductPrice;

    @c_2("ChannelProductReference")
    private String ChannelProductReference;

    @c_2("ChannelProductDuration")
    private String ChannelProductDuration;

    public TWChannelProduct(JSONObject json) {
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
