/*
 * Carries an event name alongside the settings held by its ConfigSnapshot base.
 */
package analytics.piano

class NamedPianoEvent(
    val name: String,
    type: String,
    sendModes: List<String>,
    properties: Map<String, Any>,
    computedData: Map<String, String>,
    active: Boolean
) : ConfigSnapshot(properties, active, computedData, sendModes)
