package com.fenrabex.fr.features.rubric.presentation.home

/** How a rubric's header and cards are laid out on the home screen. */
enum class RubricHeaderItem {
    NORMAL
}
