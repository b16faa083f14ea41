/*
 * Maps an older subscription record into SubscriptionInfo, copying its four fields in order and
 * passing null as the fifth argument.
 */
package com.fenrabex.fr.core.migration

import fr.torralio.user.subscription.model.SubscriptionInfo

class SubscriptionInfoPre3013002(
    val a: String,
    val b: String?,
    val c: String?,
    val d: Boolean
) {
    fun toSubscriptionInfo() = SubscriptionInfo(
        a,
        b,
        c,
        d,
        null
    )
}
