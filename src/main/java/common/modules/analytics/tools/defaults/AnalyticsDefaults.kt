package common.modules.analytics.tools.defaults

/** Written from its caller (the old CmpModule): the defaults it hands to the CMP display as its network handler. */
object AnalyticsDefaults : common.modules.network.core.handler.AnalyticsDefaults
