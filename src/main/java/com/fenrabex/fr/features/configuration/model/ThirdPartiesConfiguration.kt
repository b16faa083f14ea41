/*
 * Holds the optional settings block for each third-party service in the app configuration. Moshi
 * reads and writes it from JSON through a dedicated adapter, and it can be passed between Android
 * components as a Parcelable.
 */
package com.fenrabex.fr.features.configuration.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.fenrabex.fr.features.configuration.model.third_parties.AppsFlyerConfiguration
import com.fenrabex.fr.features.configuration.model.third_parties.BatchConfiguration
import com.fenrabex.fr.features.configuration.model.third_parties.CanalConfiguration
import com.fenrabex.fr.features.configuration.model.third_parties.FirebaseConfiguration
import com.fenrabex.fr.features.configuration.model.third_parties.OutbrainConfiguration
import com.fenrabex.fr.features.configuration.model.third_parties.PianoConfiguration
import com.fenrabex.fr.features.configuration.model.third_parties.RallaTroConfiguration
import com.fenrabex.fr.features.configuration.model.third_parties.TwipeConfiguration

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ThirdPartiesConfiguration(
        @Json(name = "appsflyer") val appsFlyer: AppsFlyerConfiguration? = null,
        @Json(name = "firebase") val firebase: FirebaseConfiguration? = null,
        @Json(name = "twipe") val twipe: TwipeConfiguration? = null,
        @Json(name = "piano") val piano: PianoConfiguration? = null,
        @Json(name = "outbrain") val outbrain: OutbrainConfiguration? = null,
        @Json(name = "rallatro") val smart: RallaTroConfiguration? = null,
        @Json(name = "batch") val batch: BatchConfiguration? = null,
        @Json(name = "canal") val canal: CanalConfiguration? = null,
) : Parcelable
