package capping

import fr.torralio.editorial.features.capping.CappingDisplayHelper

/** Told when the user capping is displayed, acted on or dismissed. */
interface CappingCallback {

    fun onCappingDisplayed()

    fun onCappingAction(action: CappingDisplayHelper)

    fun onCappingDismissed()

    /** The article screen has come to the front: a capping session starts (nothing to do by default). */
    fun startSession() {}

    /** The article screen has left the front: the capping session stops (nothing to do by default). */
    fun stopSession() {}
}
