package com.fenrabex.fr.features.common.state

// The states of an old detail screen. Written from their caller (the old SelectionDetailFragment).
sealed class ViewState

object LoadingState : ViewState()

object ErrorState : ViewState()

class SuccessState<T>(val data: T) : ViewState()
