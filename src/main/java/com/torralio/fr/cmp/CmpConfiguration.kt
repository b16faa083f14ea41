package com.torralio.fr.cmp

/**
 * CMP service configuration.
 */
interface CmpConfiguration {
    /** Toggle in order to enable or disable the module's feature. */
    val active: Boolean

    /** Duration before showing the CMA again. */
    val displayTimeout: Long

    /** Version of the terms within the CMA. */
    val version: Int

    /** Dictionary that links the consent purpose to the id in gartetro. */
    val categoriesIds: Map<String, Int>
}
