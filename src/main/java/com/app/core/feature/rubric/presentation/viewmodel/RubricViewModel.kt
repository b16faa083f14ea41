package com.app.core.feature.rubric.presentation.viewmodel

import analytics2.ProviderDataSource
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.core.feature.rubric.presentation.state.RubricState
import com.fenrabex.fr.core.conf.domain.model.conf.AtConf
import com.fenrabex.fr.core.conf.domain.model.conf.RubricConf

/** Loads a rubric page and posts its analytics events. Written from its caller (the old RubricFragment). */
abstract class RubricViewModel : ViewModel() {

    abstract val state: LiveData<RubricState>

    abstract val events: Events

    abstract val atConf: AtConf?

    abstract val sectionName: String?

    abstract var source: String

    abstract fun fetch(rubricConf: RubricConf)

    /** Where the page's analytics events go. */
    interface Events {
        fun post(event: ProviderDataSource)
    }
}
