package analytics2

/** A screen or an element shown to the user, tracked under its [name] with its [params]. */
class DisplayEvent(
    private val name: String,
    private val params: AnalyticsParams
) : ProviderDataSource() {

    override val providerName: String
        get() = name

    override fun getProviderData(provider: String): Map<String, Any?>? = params.values
}
