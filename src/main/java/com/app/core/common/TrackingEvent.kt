package com.app.core.common

import analytics2.AnalyticsParams

/** The parameters of an event as the configuration's tracking payload names them. Written from its caller (the old RubricFragment). */
class TrackingEvent(private val payload: Map<String, Any?>) : AnalyticsParams() {

    override val values: Map<String, Any?>
        get() = payload
}
