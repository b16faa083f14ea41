package shared.app.core.features.guide.presentation.channel

import java.util.Date

// Written from its callers (the old channel screen's view holder, its click closure, its adapter and fragment): a program of the channel's day.
class ProgramItem(
    val id: Long = 0,
    val title: String? = null,
    val category: String? = null,
    val subtitle: String? = null,
    val season: String? = null,
    val genre: String? = null,
    val start: Date = Date(),
    val end: Date = Date(),
    val inProgress: Boolean = false,
    val isCurrent: Boolean = false
)
