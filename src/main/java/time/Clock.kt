package time

/** The current time of the device. */
object Clock {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
