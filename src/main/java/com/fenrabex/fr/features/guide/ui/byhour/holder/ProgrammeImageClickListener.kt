package com.fenrabex.fr.features.guide.ui.byhour.holder

import android.view.View
import i0.n.c.o.k.d.g.ByHourProgramme

// Written from its caller (ByHourRecyclerAdapter): hands a tap on the row to the holder's listener.
class ProgrammeImageClickListener(
    val holder: ByHourProgrammeViewHolder,
    val programme: ByHourProgramme
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.listener?.onClickImage(programme)
    }
}
