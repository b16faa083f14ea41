package com.android.billingclient.api

import android.content.Context
import com.fenrabex.fr.R
import com.fenrabex.fr.features.navigation.TabType
import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils

object k0_2 {
    // The font sizes offered by the reader: the tablet list on tablets, else the phone list
    @JvmStatic
    fun b(context: Context): Array<String> {
        return if (ReplicaUtils.isTablet(context)) {
            context.resources.getStringArray(R.array.font_size_array_tablet)
        } else {
            context.resources.getStringArray(R.array.font_size_array_phone)
        }
    }

    // The tab type whose key is `type`
    @JvmStatic
    fun c(type: String): TabType = TabType.values().first { it.nameKey == type }
}
