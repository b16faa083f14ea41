package timeutils

/** Converts a duration in seconds into milliseconds. */
fun secondsToMillis(seconds: Double): Long = (seconds * 1000).toLong()
