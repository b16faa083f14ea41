package app.rating

/** The critique rating of a broadcast: its [value] is the note the TV programme gives (0 to 4). */
enum class CritiqueRating(val value: Int) {
    MINUS(0),
    SINGLE_T(1),
    DOUBLE_T(2),
    TRIPLE_T(3),
    QUADRUPLE_T(4),
}
