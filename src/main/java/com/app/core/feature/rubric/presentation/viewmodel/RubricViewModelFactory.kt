package com.app.core.feature.rubric.presentation.viewmodel

import androidx.lifecycle.ViewModelProvider

/** Makes the [RubricViewModel]. Written from its caller (the old RubricFragment). */
interface RubricViewModelFactory : ViewModelProvider.Factory
