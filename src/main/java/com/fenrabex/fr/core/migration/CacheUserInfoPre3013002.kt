package com.fenrabex.fr.core.migration

import java.util.Date

/**
 * Ancien format du cache des informations utilisateur, conservé pour la migration.
 */
internal class CacheUserInfoPre3013002(
    val a: String?,
    val b: String?,
    val c: String?,
    val e: String?,
    val f: String?,
    val g: Boolean = false,
    val h: String?,
    val i: String?,
    val j: String?,
    val k: Boolean?,
    val l: Boolean?,
    val m: Int?,
    val n: Map<String, Any>?,
    val o: Map<String, Any>?,
    val p: List<String>?,
    val q: String?,
    val r: String?,
    val s: String?,
    val t: String?,
    val u: ReceiptInfoPre3013002?,
    val v: Date?,
    val w: Int = 2
)
