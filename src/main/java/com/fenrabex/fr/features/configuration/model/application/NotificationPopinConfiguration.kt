/*
 * Holds one optional reminder interval read from the reminder_interval key, which stays null when
 * absent or null.
 */
package com.fenrabex.fr.features.configuration.model.application

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json as q_2
import com.squareup.moshi.JsonClass as s_2

@s_2(generateAdapter = true)
@Parcelize
data class NotificationPopinConfiguration(
    @q_2(name = "reminder_interval") val reminderInterval: Double? = null,
) : Parcelable
