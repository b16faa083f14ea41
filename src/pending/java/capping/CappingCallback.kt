package capping

import fr.torralio.editorial.features.capping.CappingDisplayHelper

/** Told when the user capping is displayed, acted on or dismissed. */
interface CappingCallback {

    fun onCappingDisplayed()

    fun onCappingAction(action: CappingDisplayHelper)

    fun onCappingDismissed()
}
