package com.app.core.feature.rubric.presentation.state

import com.fenrabex.fr.features.rubric.presentation.home.RubricModelView

// The states of the old rubric page. Written from their caller (the old RubricFragment).
sealed class RubricState

class RubricLoaded(val rubric: RubricModelView) : RubricState()

class RubricError(val message: String?) : RubricState()
