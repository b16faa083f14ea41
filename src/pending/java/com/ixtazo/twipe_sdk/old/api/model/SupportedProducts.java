package com.ixtazo.twipe_sdk.old.api.model;

import g5.c_2;

import java.util.ArrayList;

public class SupportedProducts {

    public static class KeyVal{

        @c_2("Key")
        String key;

        @c_2("Value")
        boolean value;
    }

    @c_2("ValidUntil")
    public String validUntil;

    @c_2("Products")
    ArrayList<KeyVal> products;
}
