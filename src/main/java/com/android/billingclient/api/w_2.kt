package com.android.billingclient.api

import org.json.JSONObject

object w_2 {
    // The string under `key`, or null when the object has no such entry (or a JSON null)
    @JvmStatic
    fun f(key: String, json: JSONObject): String? {
        if (!json.has(key) || json.isNull(key)) {
            return null
        }
        return json.optString(key)
    }

    // Spreads the bits of the key's hash code, for the power-of-two hash tables
    @JvmStatic
    fun i(o: Any?): Int {
        val hashCode = o?.hashCode() ?: 0
        return (0x1b873593 * Integer.rotateLeft((hashCode * -0x3361d2af), 15))
    }
}
