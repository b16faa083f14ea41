package shared.app.core.features.guide.presentation.channel

// Written from its callers (the old channel screen's view holder and its click closure): a program of the channel's day.
class ProgramItem
