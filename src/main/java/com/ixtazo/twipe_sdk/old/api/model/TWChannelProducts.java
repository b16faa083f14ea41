/*
 * Gson wrapper for the "channelproducts" array, starting as an empty list rather than null.
 */
package com.ixtazo.twipe_sdk.old.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Object that contains channel products.
 *
 */
public class TWChannelProducts {
    @SerializedName("channelproducts")
    private List<TWChannelProduct> channelProducts = new ArrayList<TWChannelProduct>();

    /**
     * Stores the caller's list as given, with no copy and no element type check.
     */
    public final void setChannelProducts(ArrayList list) {
        this.channelProducts = list;
    }
}
