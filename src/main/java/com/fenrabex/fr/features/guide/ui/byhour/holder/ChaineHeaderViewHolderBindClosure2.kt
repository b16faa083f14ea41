/*
 * Mutable header click forwarder: holder and chaine must be set before a click or onClick throws;
 * position stays 0 unless assigned.
 */
package com.fenrabex.fr.features.guide.ui.byhour.holder

import android.view.View
import com.fenrabex.fr.core.initial.domain.model.initial.Chaine

class ChaineHeaderViewHolderBindClosure2() : View.OnClickListener {

    lateinit var holder: ChaineHeaderViewHolder
    lateinit var chaine: Chaine
    var position: Int = 0

    override fun onClick(v: View?) {
        holder.listener.onClick(chaine, position)
    }
}
