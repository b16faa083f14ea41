package com.fenrabex.fr.core.state

// The states of an old screen's content. Written from their caller (VideoWebViewActivity).
sealed class ViewState

object LoadingState : ViewState()

object EmptyState : ViewState()

class ErrorState(val error: Throwable? = null) : ViewState()

class DataState(val model: Any?) : ViewState()
