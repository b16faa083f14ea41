/*
 * Provides a configuration-change callback that only asks the embedded content manager to schedule
 * a refresh; the class registers it nowhere itself.
 */
package app.embeddedcontent

import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import fr.torralio.embeddedcontent.EmbeddedContentManager

class EmbeddedContentRefresher(
    private val embeddedContentManager: EmbeddedContentManager,
    private val confManager: ConfManager<Conf>
) {

    // Both configuration arguments are ignored.
    val onConfChanged: (Conf, Conf) -> Unit = { _, _ ->
        embeddedContentManager.scheduleRefresh()
    }
}
