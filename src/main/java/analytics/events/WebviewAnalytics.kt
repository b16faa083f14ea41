package analytics.events

import keyvalue.KeyValue

/** Analytics source of a web view screen of the editorial module that holds no navigation info of its own. */
object WebviewAnalytics : KeyValue("editorial", "webview")
