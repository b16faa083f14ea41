package analytics2

/**
 * The parameters of an analytics event ([ActionEvent], [DisplayEvent]), handed with the event to
 * the analytics providers. Events without parameters use it as it is.
 */
open class AnalyticsParams {

    /** The parameters as the providers read them. */
    open val values: Map<String, Any?>
        get() = emptyMap()
}
