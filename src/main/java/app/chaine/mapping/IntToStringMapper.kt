package app.chaine.mapping

/**
 * Maps a number to the string of its int value.
 */
object IntToStringMapper {
    val instance: (Number) -> String = { it.toInt().toString() }
}
