package app.conf2

data class ConfigurationOptions(
    val id: String,
    val type: String,
    val family: String,
    val name: String,
    val path: String,
    val url: String,
    val assetFileName: String?,
    val associatedConfIds: List<String> = emptyList(),
)
