package source

import keyvalue.KeyValue

/** Analytics source of a web view tab of the tab bar. */
object WebTabSource : KeyValue("web_tab", null)
