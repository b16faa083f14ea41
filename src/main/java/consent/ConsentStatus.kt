package consent

/** The user's answer for a consent purpose: given, refused, or not asked yet. */
enum class ConsentStatus {
    ALLOWED,
    REFUSED,
    WAITING
}
