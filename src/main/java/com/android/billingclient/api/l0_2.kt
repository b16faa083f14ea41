/*
 * Equality that accepts nulls: two nulls match, and null against a non-null does not.
 */
package com.android.billingclient.api

class l0_2 {
    companion object {
        @JvmStatic
        fun a(a: Any?, b: Any?): Boolean = a == b
    }
}
