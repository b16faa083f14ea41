/*
 * Fixed at construction to one holder, channel and position, it forwards them to the holder's
 * listener on every click.
 */
package com.fenrabex.fr.features.guide.ui.byhour.holder

import android.view.View
import com.fenrabex.fr.core.initial.domain.model.initial.Chaine

class ChaineHeaderViewHolderBindClosure(
    val holder: ChaineHeaderViewHolder,
    val chaine: Chaine,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.listener.onClick(chaine, position)
    }
}
