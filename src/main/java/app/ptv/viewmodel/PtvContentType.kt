package app.ptv.viewmodel

/**
 * The pages of the TV programs: what is on now, the first and second parts of the evening, and the
 * programs by channel and by hour. The configuration names the pages by these names.
 */
enum class PtvContentType {
    NOW,
    PRIME_TIME_PART_ONE,
    PRIME_TIME_PART_TWO,
    BY_CHANNEL,
    BY_HOUR
}
