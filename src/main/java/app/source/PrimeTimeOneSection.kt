package app.source

import keyvalue.KeyValue

/**
 * Analytics source: The first part of the evening's TV programs.
 */
object PrimeTimeOneSection : KeyValue("tv_program", "primetime1")
