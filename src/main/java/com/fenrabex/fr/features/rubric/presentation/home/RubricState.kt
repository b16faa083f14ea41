package com.fenrabex.fr.features.rubric.presentation.home

/** The loading state of a rubric on the home screen. */
enum class RubricState {
    EMPTY,
    LOADING,
    REFRESHING,
    READY,
    ERROR
}
