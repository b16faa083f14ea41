package analytics2

/** An action of the user (a tap, a choice), tracked under its [name] with its [params]. */
class ActionEvent(
    private val name: String,
    private val params: AnalyticsParams
) : ProviderDataSource() {

    override val providerName: String
        get() = name

    override fun getProviderData(provider: String): Map<String, Any?>? = params.values
}
