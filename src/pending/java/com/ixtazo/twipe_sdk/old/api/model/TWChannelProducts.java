package com.ixtazo.twipe_sdk.old.api.model;

import g5.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Object that contains channel products.
 *
 */
public class TWChannelProducts {
    @c_2("channelproducts")
    private List<TWChannelProduct> channelProducts = new ArrayList<TWChannelProduct>();

    public final void setChannelProducts(ArrayList list) {
        this.channelProducts = list;
    }
}
