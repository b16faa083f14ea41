/*
 * Holds whether the max-channel dialog shows, plus two optional counts.
 */
package guide.filter

data class FilterMaxChannelState(
    val isVisible: Boolean,
    val numberChannelBouquet: Int?,
    val numberChannelToRemove: Int?,
)
