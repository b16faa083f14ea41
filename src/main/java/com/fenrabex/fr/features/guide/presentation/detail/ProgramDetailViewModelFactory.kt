package com.fenrabex.fr.features.guide.presentation.detail

import androidx.lifecycle.ViewModelProvider

/** Makes the [ProgramDetailViewModel]. Written from its caller (the old SelectionDetailFragment). */
interface ProgramDetailViewModelFactory : ViewModelProvider.Factory
