package updateflow

import appupdater.AppUpdaterResources
import com.fenrabex.fr.R

/** Texts and icon of the update screen (the module builds it without a context, so its texts are held here). */
class UpdateResourcesProvider : AppUpdaterResources {

    override fun getIcon(): Int = R.drawable.logo_black

    // The module gives this provider no analytics: the screen's route is attached in onStart (AppUpdaterActivityCallback.openUpdateRoute)
    override fun trackScreenView() {
    }

    override fun getIncentiveTitle(): String = "Une nouvelle version est disponible"

    override fun getIncentiveDescription(): String =
        "Mettez à jour l'application pour profiter des dernières nouveautés et corrections."

    override fun getForcedTitle(): String = "Mise à jour nécessaire"

    override fun getForcedDescription(): String =
        "Cette version de l'application n'est plus prise en charge. Mettez-la à jour pour continuer."

    override fun getOutdatedOsTitle(): String = "Version d'Android non prise en charge"

    override fun getOutdatedOsDescription(): String =
        "L'application n'est plus disponible pour votre version d'Android. Retrouvez nos contenus sur notre site."

    override fun getDownloadNowLabel(): String = "Mettre à jour"

    override fun getRemindLaterLabel(): String = "Plus tard"

    override fun getSiteButtonLabel(): String = "Aller sur le site"
}
