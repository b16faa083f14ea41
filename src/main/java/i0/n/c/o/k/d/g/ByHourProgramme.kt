package i0.n.c.o.k.d.g

import java.util.Date

// Written from its callers (the old by-hour screen's programme view holder and ByHourRecyclerAdapter): a programme of the hour's list.
class ByHourProgramme(
    val id: Long = 0,
    val title: String? = null,
    val titleInfo: String? = null,
    val subtitle: String? = null,
    val season: String? = null,
    val details: String? = null,
    val startHour: String? = null,
    val startTime: Date = Date(),
    val endTime: Date = Date(),
    val isOnAir: Boolean = false,
    val isPlayable: Boolean = false,
    val imageUrl: String = ""
)
