package app.source

import keyvalue.KeyValue

/**
 * Analytics source: The RallaTro ad screen.
 */
object DefaultAdPage : KeyValue("smart_ad", null)
