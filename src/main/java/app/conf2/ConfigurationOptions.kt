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
) {
    /** The options as the configuration module names them: its name is the id, its environment the family. */
    constructor(
        name: String,
        type: String,
        environment: String,
        displayName: String,
        localPathInInternalStorage: String,
        url: String,
        fileName: String?,
    ) : this(name, type, environment, displayName, localPathInInternalStorage, url, fileName, emptyList())
}
