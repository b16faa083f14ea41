package extensions

import java.util.Date

/** The first instant of Unix time. */
fun epoch(): Date = Date(0L)
