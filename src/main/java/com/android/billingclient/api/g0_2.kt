package com.android.billingclient.api

// String helpers of the deeplink matching: comparison and prefix removal, ignoring case
class g0_2 {
    companion object {
        /** True when [uri] is [path], ignoring case. */
        @JvmStatic
        fun b(uri: String, path: String): Boolean = uri.equals(path, ignoreCase = true)

        /** [uri] without its leading [prefix] (matched ignoring case). */
        @JvmStatic
        fun k(uri: String, prefix: String): String =
            if (uri.startsWith(prefix, ignoreCase = true)) uri.substring(prefix.length) else uri
    }
}
