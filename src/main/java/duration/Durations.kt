package duration

/** A duration in seconds, as the configuration gives it, in milliseconds. */
fun Double.toMillis(): Long = (this * 1000).toLong()
