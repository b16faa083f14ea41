package forcedupdate

import fr.torralio.versionchecker.Versions

/** Gives the versions of the app that must or should be updated. */
interface UpdateVersionsProvider {

    fun reset()

    fun getVersions(): ArrayList<Versions>

    fun getStoreName(): String
}
