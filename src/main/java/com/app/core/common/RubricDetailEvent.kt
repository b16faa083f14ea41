package com.app.core.common

import analytics2.AnalyticsParams
import com.fenrabex.fr.core.conf.domain.model.conf.AtConf

/** The parameters of a rubric page's display event. Written from its caller (the old RubricFragment). */
class RubricDetailEvent(
    val customObject: Map<String, Any>?,
    val eventData: AtConf?,
    val sectionName: String?,
    val source: String?
) : AnalyticsParams() {

    override val values: Map<String, Any?>
        get() = (customObject ?: emptyMap()) + mapOf("section_name" to sectionName, "source" to source)
}
