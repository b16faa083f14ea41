package app.confselection

import app.conf2.ConfSelector
import app.conf2.ConfigurationOptions

/** The conf of the current environment that matches the user's access: "premium" with access, else "free". */
fun ConfSelector.configurationOptionsFor(hasAccess: Boolean): ConfigurationOptions {
    val current = getCurrentConf()
    val type = if (hasAccess) "premium" else "free"
    return configurations.find { it.family == current.family && it.type == type } ?: current
}
