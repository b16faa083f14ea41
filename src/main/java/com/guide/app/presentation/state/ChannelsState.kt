package com.guide.app.presentation.state

// Written from their callers (the old channel screens): what a channel list shows.
abstract class ChannelsState

class EmptyState(val data: Any? = null) : ChannelsState()

class ErrorState(val message: String?) : ChannelsState()

object LoadingState : ChannelsState()
