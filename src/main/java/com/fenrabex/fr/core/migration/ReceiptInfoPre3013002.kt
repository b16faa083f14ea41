/*
 * Converts an older receipt record into ReceiptInfo, mapping its optional user part and each
 * subscription entry, and keeping nulls as nulls.
 */
package com.fenrabex.fr.core.migration

import fr.torralio.user.subscription.model.ReceiptInfo

internal class ReceiptInfoPre3013002(
    val a: UserInfoPre3013002? = null,
    val b: List<SubscriptionInfoPre3013002>? = emptyList()
) {
    fun toReceiptInfo() = ReceiptInfo(
        a?.toUserInfo(),
        b?.map { it.toSubscriptionInfo() }
    )
}
