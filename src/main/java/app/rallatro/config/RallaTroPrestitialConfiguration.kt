/*
 * Prestitial settings: page and format ids, optional timings, and a flag defaulting to false.
 */
package app.rallatro.config

data class RallaTroPrestitialConfiguration(
    val pageId: Int,
    val formatId: Int,
    val timeInterval: Double?,
    val closeButtonTimeout: Double?,
    val ignoreSplashTimeInterval: Boolean = false
)
