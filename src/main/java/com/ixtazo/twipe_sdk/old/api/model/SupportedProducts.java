/*
 * Gson model for a product list with a validity string kept as raw text; each KeyVal pairs a
 * string key with a boolean flag.
 */
package com.ixtazo.twipe_sdk.old.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SupportedProducts {

    public static class KeyVal{

        @SerializedName("Key")
        String key;

        @SerializedName("Value")
        boolean value;
    }

    @SerializedName("ValidUntil")
    public String validUntil;

    @SerializedName("Products")
    ArrayList<KeyVal> products;
}
