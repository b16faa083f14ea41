package com.torralio.fr.cmp

/**
 * Interface that defines the data needed by CMP module in order to function properly.
 */
interface CmpModuleConfiguration {
    /** Gartetro-related configuration. */
    val gartetroConfiguration: GartetroConfiguration?

    /** CMP service configuration. */
    val cmpConfiguration: CmpConfiguration?

    /** Analytics callback. */
    val analyticsCallback: CmpModuleAnalyticsCallback?
}
