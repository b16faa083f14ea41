package app.advertising.rallatro

import com.fenrabex.fr.features.rallatro.RallaTroActivity
import rallatro.model.RallaTroModelView
import rallatro.model.RallaTroViewModel

/** Loads the RallaTro interstitial of an activity. */
interface RallaTroLoader {

    fun load(activity: RallaTroActivity?, rallaTroModelView: RallaTroModelView, viewModel: RallaTroViewModel)
}
