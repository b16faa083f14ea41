package com.app.core.feature.rubric.ui.navigation

import com.fenrabex.fr.core.conf.domain.model.conf.RubricConf

/** What the rubric page asks of its activity. Written from its caller (the old RubricFragment). */
interface RubricsNavigator {

    /**
     * The activity gets the element's rubric conf, its id and its position together.
     */
    fun openElement(rubricConf: RubricConf, elementId: String, position: Int)

    fun close()
}
