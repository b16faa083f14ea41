package com.fenrabex.fr.features.guide.ui.byhour.holder

import android.view.View
import i0.n.c.o.k.d.g.Chaine

class ChaineHeaderViewHolderBindClosure2() : View.OnClickListener {

    lateinit var holder: ChaineHeaderViewHolder
    lateinit var chaine: Chaine
    var position: Int = 0

    override fun onClick(v: View?) {
        holder.listener.onClick(chaine, position)
    }
}
