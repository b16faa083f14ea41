package app.source

import keyvalue.KeyValue

/**
 * Analytics source: The filter's screen that picks a bouquet.
 */
object BouquetTracking : KeyValue("program_filter", "bouquet")
