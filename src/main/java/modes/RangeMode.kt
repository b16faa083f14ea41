package modes

/** Whether a range filter keeps what falls in its range or out of it ("mode" in JSON). */
enum class RangeMode(val value: String) {
    IN("in"),
    OUT("out")
}
