package app.source

import keyvalue.KeyValue

/**
 * Analytics source: The second part of the evening's TV programs.
 */
object PrimeTimeTwoSection : KeyValue("tv_program", "primetime2")
