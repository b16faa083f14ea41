package com.fenrabex.fr.common

import analytics2.AnalyticsParams

/** The parameters of a programme's analytics event: its title. Written from its caller (the old SelectionDetailFragment). */
class AnalyticsProgram(val title: String) : AnalyticsParams() {

    override val values: Map<String, Any?>
        get() = mapOf("program" to title)
}
