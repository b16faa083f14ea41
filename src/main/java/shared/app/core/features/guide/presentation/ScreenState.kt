package shared.app.core.features.guide.presentation

// The states of an old guide screen. Written from their caller (the old ProgramChannelFragment).
sealed class ScreenState

object LoadingState : ScreenState()

class ContentState<T>(val items: List<T>) : ScreenState()

class EmptyState(val reason: EmptyReason) : ScreenState()

class ShowMessageState(val title: String?, val message: String?, val action: String?) : ScreenState()

enum class EmptyReason {
    DEFAULT,
    FILTER
}
