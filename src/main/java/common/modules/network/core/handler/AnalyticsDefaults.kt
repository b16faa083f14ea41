package common.modules.network.core.handler

/** The old version's network handler handed to the CMP display (it calls none of its members). */
interface AnalyticsDefaults
