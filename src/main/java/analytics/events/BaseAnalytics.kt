package analytics.events

import keyvalue.KeyValue

/** Analytics source of an article screen that holds no navigation info of its own. */
object BaseAnalytics : KeyValue("editorial", "article")
