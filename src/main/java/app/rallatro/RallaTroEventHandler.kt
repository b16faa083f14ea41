/*
 * Turns each RallaTroEvent into an action on the activity: a ready ad starts the consent load,
 * failure or dismissal finishes with false, hiding finishes with true, and the loading states do
 * nothing.
 */
package app.rallatro

import com.fenrabex.fr.features.rallatro.RallaTroActivity
import rallatro.model.RallaTroEvent
import rallatro.model.RallaTroModelView

class RallaTroEventHandler(private val activity: RallaTroActivity) : (RallaTroEvent) -> Unit {

    override fun invoke(event: RallaTroEvent) {
        when (event) {
            is RallaTroEvent.RallaTroReady -> {
                (event.ad as? RallaTroModelView)?.let {
                    activity.consentRepository.load(activity, it, activity.viewModel)
                }
            }
            is RallaTroEvent.Failed, RallaTroEvent.RallaTroDismissed -> {
                activity.finishWithResult(false)
            }
            is RallaTroEvent.Hidden -> {
                activity.finishWithResult(true)
            }
            is RallaTroEvent.Loading -> {
                // The ad shows over this screen, which closes once the ad is hidden
            }
            is RallaTroEvent.Loaded -> {
                // Do nothing
            }
        }
    }
}
